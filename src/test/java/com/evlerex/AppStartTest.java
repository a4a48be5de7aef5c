/*
 * Checks that MainActivity starts with its toolbar, drawer and content area, with the splash
 * screen as the first content. It also checks that start-up subscribes to push, sets up crash
 * reporting and applies the default font. The start-up checks look for exact messages in
 * Robolectric's log, which the application's onCreate has written before the test method runs.
 */
package com.evlerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.evlerex.activities.MainActivity;
import com.evlerex.custom_views.AppToolbar;
import com.evlerex.fragments.SplashFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The app starts and MainActivity comes up with its toolbar, drawer and content area. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsAndMainActivityShowsItsShell() throws Exception {
        // setup takes the activity through create, start, resume and visible, so the layout is
        // inflated and the first fragment committed.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.activity_main_content));
        assertTrue(activity.findViewById(R.id.activity_main_toolbar) instanceof AppToolbar);
        assertTrue(activity.findViewById(R.id.activity_main_drawer_layout) instanceof DrawerLayout);
        // No clock has been advanced, so the splash still fills the content area.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.activity_main_content)
                instanceof SplashFragment);
    }

    @Test
    public void pushCrashReportingAndTheDefaultFontAreSetUpAtStart() throws Exception {
        assertTrue(logged("FirebaseMessaging", "Subscribed to topic: all"));
        assertTrue(logged("Fabric", "Kit set up: Crashlytics"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView info = (TextView) activity.findViewById(R.id.fragment_splash_info);
        // The splash text's typeface must have been built from this asset path.
        assertEquals("fonts/Rasa-Regular.ttf", shadowOf(info.getTypeface()).getFontDescription().getFamilyName());
    }

    private static boolean logged(String tag, String message) {
        // Only an exact match of the whole message under the given tag counts.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) return true;
        }
        return false;
    }
}
