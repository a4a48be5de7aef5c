/*
 * Drives the splash ad through the running app. One test requests, shows and closes a splash
 * through AdSplash, and the other lets an AdView slot bring it. Both find the splash as the decor
 * view's last child, where BannerSplashContainer adds its ImageView, and each wait polls its
 * condition for up to LIMIT.
 */
package com.bravivia.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravivia.adsdk.internal.impl.AdStateStore;
import com.evlerex.Host;
import com.evlerex.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A splash ad for a caller of AdSplash, and one that a slot's placement brings. */
@RunWith(RobolectricTestRunner.class)
public class AdSplashTest {
    private static final Duration LIMIT = Duration.ofSeconds(20);

    /** The splash's picture over the activity, or null. */
    private static ImageView splash(MainActivity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View top = decor.getChildAt(decor.getChildCount() - 1);
        // Also null when something else was added to the decor view after the splash.
        return top instanceof ImageView ? (ImageView) top : null;
    }

    @Test
    public void aRequestedSplashIsReadyShownAndClosedByItsCaller() throws Exception {
        MainActivity activity = Host.launchToHome();
        AdSplash splash = new AdSplash("blogsplashplace0");
        List<AdSplash> ready = new ArrayList<>();
        splash.requestAd(ready::add);
        // requestAd's callback runs only once the ad is ready, so show waits for it.
        Host.waitRunning(() -> !ready.isEmpty(), LIMIT);
        ready.get(0).show();
        assertNotNull(splash(activity).getDrawable());
        splash.close();
        // Done once the picture is gone and the placement's state store reports state 6.
        Host.waitRunning(() -> splash(activity) == null
                && AdStateStore.getForAdSplash("blogsplashplace0", null, null).stateInfo.current == 6, LIMIT);
        // BannerSplashContainer posts hits when it presents, so this event should follow show.
        Host.waitRunning(() -> Host.ads.tracked().contains("hits blogsplashplace0"), LIMIT);
    }

    @Test
    public void aSlotWhosePlacementIsASplashOpensItAndGoesOnHoweverItCloses() throws Exception {
        MainActivity activity = Host.launchToHome();
        List<Integer> states = new ArrayList<>();
        AdView slot = new AdView(activity);
        slot.setPlacementId("blogsplashplace0");
        slot.setStateListener((view, state) -> states.add(state));
        activity.addContentView(slot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        slot.resumeDisplaying();
        Host.waitRunning(() -> splash(activity) != null, LIMIT);
        // Goes through the tap path, where the click listener reports a user close to the state
        // store.
        splash(activity).performClick();
        Host.waitRunning(() -> splash(activity) == null && states.contains(5), LIMIT);
        // The state recorded just before the first 5 must be 4.
        assertEquals(Integer.valueOf(4), states.get(states.indexOf(5) - 1));
        // The cycle's next splash closes when its show time ends, and the slot goes on again.
        Host.waitRunning(() -> splash(activity) != null, LIMIT);
        // A second 5 after the first shows that this splash closed without a tap.
        Host.waitRunning(() -> splash(activity) == null && states.lastIndexOf(5) > states.indexOf(5), LIMIT);
    }
}
