package com.evlerex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.DrawerLayout;

import com.evlerex.activities.MainActivity;
import com.evlerex.custom_views.AppToolbar;
import com.evlerex.fragments.SplashFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A1: the app starts and MainActivity comes up with its toolbar, drawer and content area. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsAndMainActivityShowsItsShell() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.activity_main_content));
        assertTrue(activity.findViewById(R.id.activity_main_toolbar) instanceof AppToolbar);
        assertTrue(activity.findViewById(R.id.activity_main_drawer_layout) instanceof DrawerLayout);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.activity_main_content)
                instanceof SplashFragment);
    }
}
