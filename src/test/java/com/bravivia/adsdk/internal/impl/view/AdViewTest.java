/*
 * Drives the banner ad slots inside the real app under Robolectric and checks them against the ad
 * server that Host starts. The assertions cover what a slot shows, what the server records as
 * requests and tracked events, and which activities the app starts. Each test launches the app
 * through Host.launchToHome or an activity controller, then polls with Host.waitRunning so the
 * main looper's clock moves along with real time while SDK work runs elsewhere. The server's
 * request and tracking logs are emptied each time Host.start runs, so counts belong to one test.
 * The after-hook undoes the one server setting a test changes.
 */
package com.bravivia.adsdk.internal.impl.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravivia.adsdk.AdView;
import com.bravivia.adsdk.BraviViaLog;
import com.bravivia.adsdk.core.R;
import com.bravivia.adsdk.core.Veo;
import com.evlerex.Host;
import com.evlerex.activities.MainActivity;
import com.evlerex.fragments.HomeFragment;
import com.evlerex.rest.DeviceUuidFactory;
import com.evlerex.tools.MainFragmentNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The SDK's banner slots in the app, against the ad server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdViewTest {
    /**
     * Twenty seconds of real time per wait; waitRunning also moves the looper clock by about as
     * much.
     */
    private static final Duration LIMIT = Duration.ofSeconds(20);

    /**
     * Host.ads is created only once and serves the whole run, so the failure mode that
     * errorsAreToldAndRetriedAfterAGrowingPause turns on for shortcycleplace0 must be turned off
     * after every test, or later uses of that placement would get errors.
     */
    @After
    public void answerAgain() {
        Host.ads.fail("shortcycleplace0", false);
    }

    /**
     * The cast holds only while this id is inflated as an AdView, and findViewById returns null
     * until Home's layout is in the window.
     */
    private static AdView topBanner(MainActivity activity) {
        return (AdView) activity.findViewById(com.evlerex.R.id.fragment_base_blog_posts_list_top_banner);
    }

    /** Whether the slot shows its ad: the banner's picture is set and the slot has height. */
    private static Callable<Boolean> showing(AdView slot) {
        // All three checks are needed: the inner view can exist but be hidden after a close, and a
        // visible inner view can still sit in a slot of zero height while layout is pending.
        return () -> {
            ViewGroup inner = slot.inner();
            if (inner == null || inner.getVisibility() != View.VISIBLE || slot.getHeight() == 0) return false;
            // The picture's id comes from the banner module's R, not the core R used for the SDK's
            // other views.
            ImageView image = (ImageView) inner.findViewById(com.bravivia.adsdk.banner.R.id.veo_banner);
            return image != null && image.getDrawable() != null;
        };
    }

    /** A slot the way an app adds one in code, with its states recorded. */
    private static AdView slot(MainActivity activity, String placement, List<Integer> states) {
        // Built in code, so placement and listener are set before the view is attached, and
        // resumeDisplaying is called only once it is in the content hierarchy.
        AdView slot = new AdView(activity);
        slot.setPlacementId(placement);
        // Every reported state is appended in order, so tests can compare the exact sequence.
        slot.setStateListener((view, state) -> states.add(state));
        activity.addContentView(slot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        slot.resumeDisplaying();
        return slot;
    }

    private static long requests(String placement) {
        // Matching on the placement plus "?" keeps a placement from counting queries of a longer
        // one with the same start, e.g. shortcycleplace0 against a shortcycleplace01 request.
        return Host.ads.requests().stream().filter(request -> request.startsWith(placement + "?")).count();
    }

    @Test
    public void anXmlSlotShowsItsPortraitBannerAtItsRatioAndHidesOnPause() throws Exception {
        // Built through the controller rather than launchToHome so this exact activity can be
        // paused later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Two seconds of looper clock let the splash screen hand over to Home, as in launchToHome.
        Host.advance(Duration.ofSeconds(2));
        Host.waitFor(() -> Host.shown(controller.get()) instanceof HomeFragment);
        AdView slot = topBanner(controller.get());
        assertEquals("bloglisttopplace", slot.getPlacementId());
        // select(8) and select(16) must give the short fade-in and fade-out animators; the cast to
        // AdContainerView reaches the slot's animation set.
        assertEquals(R.animator.veo_fade_in_short, ((AdContainerView) slot).getAnimations().select(8));
        assertEquals(R.animator.veo_fade_out_short, ((AdContainerView) slot).getAnimations().select(16));
        Host.waitRunning(showing(slot), LIMIT);
        BitmapDrawable banner = (BitmapDrawable) ((ImageView) slot.inner().findViewById(com.bravivia.adsdk.banner.R.id.veo_banner)).getDrawable();
        assertEquals(320, banner.getBitmap().getWidth());
        assertEquals(80, banner.getBitmap().getHeight());
        // The 320 by 80 bitmap is four times as wide as high, so the slot's height must be its
        // width over four, within one pixel to allow for integer division; a 1080-wide slot must
        // be 269 to 271 high.
        assertEquals(slot.getWidth() / 4, slot.getHeight(), 1);
        // The server records an impression as "hits" followed by the placement.
        assertTrue(Host.ads.tracked().contains("hits bloglisttopplace"));

        // After the pause, requestLayout makes the slot measure again, and the wait passes once it
        // has collapsed to zero height.
        controller.pause();
        slot.requestLayout();
        Host.waitRunning(() -> slot.getHeight() == 0, LIMIT);
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeTheSlotShowsTheLandscapeBannerAtItsRatio() throws Exception {
        // With the land qualifier the same layout slot is expected to load the landscape picture.
        AdView slot = topBanner(Host.launchToHome());
        Host.waitRunning(showing(slot), LIMIT);
        BitmapDrawable banner = (BitmapDrawable) ((ImageView) slot.inner().findViewById(com.bravivia.adsdk.banner.R.id.veo_banner)).getDrawable();
        assertEquals(50, banner.getBitmap().getHeight());
        // 6.4 equals 320 divided by 50, so with a 50-high picture a 1920-wide slot must be 299 to
        // 301 high.
        assertEquals(slot.getWidth() / 6.4, slot.getHeight(), 1);
    }

    @Test
    public void aSecondSlotOfThePlacementSharesItsLoad() throws Exception {
        MainActivity activity = Host.launchToHome();
        // A second AdView with the top banner's placement is added; Home's banner must still show
        // while the server saw a single request for that placement.
        slot(activity, "bloglisttopplace", new ArrayList<>());
        Host.waitRunning(showing(topBanner(activity)), LIMIT);
        assertEquals(1, requests("bloglisttopplace"));
    }

    @Test
    public void mediaIsCachedAndStaleFilesAreCleaned() throws Exception {
        MainActivity activity = Host.launchToHome();
        Host.waitRunning(showing(topBanner(activity)), LIMIT);
        // The SDK's media sit under veo_cache in the app's cache directory, and a shown banner
        // leaves at least three files there.
        File cache = new File(Veo.context().getCacheDir(), "veo_cache");
        assertTrue(cache.list().length >= 3);
        File stale = new File(cache, "veo_stale.bin");
        assertTrue(stale.createNewFile());
        // The empty file is backdated by thirteen hours so that it is old enough for the cleaning
        // pass, unlike the files just fetched for the banner.
        assertTrue(stale.setLastModified(System.currentTimeMillis() - Duration.ofHours(13).toMillis()));
        // Creating another MainActivity, through onCreate only, is what starts the cleaning pass
        // here.
        Robolectric.buildActivity(MainActivity.class).create();
        Host.waitRunning(() -> !stale.exists(), LIMIT);
        // The fresh media survive the same pass that removed the old file.
        assertTrue(cache.list().length >= 3);
    }

    @Test
    public void aTapOpensTheAdvertisersPageInBothFormatsAndIsTracked() throws Exception {
        MainActivity activity = Host.launchToHome();
        AdView top = topBanner(activity);
        AdView bottom = (AdView) activity.findViewById(com.evlerex.R.id.fragment_base_blog_posts_list_bottom_banner);
        // Both slots load independently and either can finish first, so they are polled together.
        Host.waitRunning(() -> showing(top).call() && showing(bottom).call(), LIMIT);

        // The tap goes to the overlay the SDK lays over the ad, not to the picture.
        top.inner().findViewById(R.id.veo_click_overlay).performClick();
        // The redirect starts asynchronously, so the test waits with peek, which leaves the intent
        // queued, then takes it with getNextStartedActivity, which removes it so that the bottom
        // tap's intent is the next one seen.
        Host.waitRunning(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, LIMIT);
        Intent redirect = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, redirect.getAction());
        // Each slot opens the page its own ad names; the two pages differ, so the bottom tap
        // cannot pass on the top's intent.
        assertEquals("https://advertiser.example/oferta", redirect.getDataString());

        bottom.inner().findViewById(R.id.veo_click_overlay).performClick();
        Host.waitRunning(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, LIMIT);
        assertEquals("https://advertiser.example/legacy",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // Click tracking can reach the server after the activity starts, so it is awaited rather
        // than asserted.
        Host.waitRunning(() -> Host.ads.tracked().contains("clicks bloglisttopplace")
                && Host.ads.tracked().contains("clicks bloglistbtmplace"), LIMIT);
    }

    @Test
    public void theCloseButtonHidesTheAdEvenAcrossAPauseAndTheCornerLogoShows() throws Exception {
        MainActivity activity = Host.launchToHome();
        AdView slot = topBanner(activity);
        Host.waitRunning(showing(slot), LIMIT);
        // Before the close, the corner logo and its page icon must be visible.
        View logo = slot.inner().findViewById(R.id.veo_logo_container);
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertNotNull(((ImageView) logo.findViewById(R.id.veo_page_icon)).getDrawable());
        View close = slot.inner().findViewById(R.id.veo_close_area);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        // Hiding the inner view takes effect within the click, while the slot's height only
        // collapses on a later layout pass, hence the wait.
        assertEquals(View.GONE, slot.inner().getVisibility());
        Host.waitRunning(() -> slot.getHeight() == 0, LIMIT);
        // Leaving the screen and coming back keeps the closed ad closed.
        MainFragmentNavigator.goToFavourites();
        // Back pops the favourites screen and Home builds its view again, so the slot must be
        // looked up anew.
        activity.onBackPressed();
        Host.waitFor(() -> Host.shown(activity) instanceof HomeFragment);
        AdView again = topBanner(activity);
        // A BannerView inner view means the restored ad has been rebuilt; drawFrames then runs a
        // second of frames so any pending show would have run before visibility is read.
        Host.waitRunning(() -> again.inner() instanceof com.bravivia.adsdk.banner.BannerView, LIMIT);
        Host.drawFrames(activity);
        assertEquals(View.GONE, again.inner().getVisibility());
    }

    @Test
    public void theCycleShowsWaitsRepeatsAndAsksAgain() throws Exception {
        List<Integer> states = new ArrayList<>();
        AdView slot = slot(Host.launchToHome(), "shortcycleplace0", states);
        // The test waits for state 3 before moving the slot.
        Host.waitRunning(() -> states.contains(3), LIMIT);
        // Taken off the screen and put back, as a list does with its rows, the slot goes on.
        ViewGroup parent = (ViewGroup) slot.getParent();
        // Detaching and reattaching mid-cycle must neither restart nor duplicate the cycle.
        parent.removeView(slot);
        parent.addView(slot);
        Host.waitRunning(() -> states.size() >= 14, LIMIT);
        // The first fourteen states must be exactly this order, two runs of 1 to 6 between 0s,
        // while the server saw two requests for the placement.
        assertEquals("[0, 1, 2, 3, 4, 5, 6, 1, 2, 3, 4, 5, 6, 0]", states.subList(0, 14).toString());
        assertEquals(2, requests("shortcycleplace0"));
    }

    @Test
    public void theCornerLogoExpandsWhileShownAndFoldsWhenTheAdGoes() throws Exception {
        List<Integer> states = new ArrayList<>();
        AdView slot = slot(Host.launchToHome(), "logocycleplace0", states);
        // logocycleplace0 is another server placement, used for the logo's timing.
        Host.waitRunning(() -> states.contains(3), LIMIT);
        View logo = slot.inner().findViewById(R.id.veo_logo_container);
        View full = logo.findViewById(R.id.veo_alpha_bitmap);
        // While the ad is up, the full logo is expected fully opaque and unshifted.
        Host.waitRunning(() -> full.getAlpha() == 1 && logo.getTranslationX() == 0, LIMIT);
        Host.waitRunning(() -> states.contains(5), LIMIT);
        // Once state 5 has been reported, the full logo is transparent and the container has slid
        // right, leaving the page icon at full alpha.
        assertEquals(0, full.getAlpha(), 0);
        assertTrue(logo.getTranslationX() > 0);
        assertEquals(1, logo.findViewById(R.id.veo_page_icon).getAlpha(), 0);
    }

    @Test
    public void errorsAreToldAndRetriedAfterAGrowingPause() throws Exception {
        List<Integer> states = new ArrayList<>();
        List<Long> errors = new ArrayList<>();
        AdView slot = slot(Host.launchToHome(), "shortcycleplace0", states);
        // Each error callback is stamped with System.nanoTime so the pauses between failures can
        // be measured.
        slot.setErrorListener((view, e) -> errors.add(System.nanoTime()));
        Host.waitRunning(() -> states.contains(3), LIMIT);
        // From here every request for the placement fails until the after-hook turns this off.
        Host.ads.fail("shortcycleplace0", true);
        // Thirty seconds instead of LIMIT, because the pauses before the third error grow.
        Host.waitRunning(() -> errors.size() >= 3, Duration.ofSeconds(30));
        long firstPause = errors.get(1) - errors.get(0);
        long secondPause = errors.get(2) - errors.get(1);
        // The second pause must exceed the first by more than half a second: with a first gap of 1
        // s, the second must be over 1.5 s.
        assertTrue(secondPause > firstPause + Duration.ofMillis(500).toNanos());
    }

    @Test
    public void theStateIsSavedAndRestoredWhenTheSlotComesBack() throws Exception {
        MainActivity activity = Host.launchToHome();
        Host.waitRunning(showing(topBanner(activity)), LIMIT);
        // Going to favourites and back removes Home's view and brings a new one, with a new slot.
        MainFragmentNavigator.goToFavourites();
        activity.onBackPressed();
        Host.waitFor(() -> Host.shown(activity) instanceof HomeFragment);
        // The ad comes back from its saved state, its view rebuilt from the cache, with no new
        // request.
        AdView again = topBanner(activity);
        Host.waitRunning(() -> again.inner() instanceof com.bravivia.adsdk.banner.BannerView, LIMIT);
        // Still one request: the restored slot did not fetch again.
        assertEquals(1, requests("bloglisttopplace"));
    }

    @Test
    public void theRequestCarriesTheDeviceIdTheAppShares() throws Exception {
        // The app's id comes first: two slots asking at once on a new install could each
        // make one, and the last saved would win.
        String uuid = DeviceUuidFactory.getDeviceUuid(RuntimeEnvironment.getApplication(), false).uuid;
        // Home's top slot makes the request, and it must carry the uuid read beforehand.
        Host.launchToHome();
        Host.waitRunning(() -> requests("bloglisttopplace") == 1, LIMIT);
        // The newest recorded request is checked, and the query is the failure message so a
        // mismatch shows it.
        String query = Host.ads.requests().get(Host.ads.requests().size() - 1);
        assertTrue(query, query.contains("uuid=" + uuid));
        // Besides the id, the query must name its type as default_id.
        assertTrue(query.contains("uuid_type=default_id"));
    }

    @Test
    public void theSdkLogsAtTheLevelTheAppSets() throws Exception {
        // With the app's default setting, the SDK logs under ViewState at VERBOSE.
        Host.waitRunning(showing(topBanner(Host.launchToHome())), LIMIT);
        assertTrue(ShadowLog.getLogsForTag("ViewState").stream().anyMatch(log -> log.type == Log.VERBOSE));
        // Clearing ShadowLog limits the later check to logs written after the setting changes.
        ShadowLog.reset();
        // The call is static and outlives this test, so finally restores it for the tests that
        // follow.
        BraviViaLog.setEnableDebugLogs(false);
        try {
            // Only the request for this placement is needed, so the wait is on the request count
            // rather than on a shown ad.
            slot(Host.launchToHome(), "missingplacement", new ArrayList<>());
            Host.waitRunning(() -> requests("missingplacement") == 1, LIMIT);
            // Log.WARN is above VERBOSE, DEBUG and INFO, so this fails if any of those levels was
            // logged under ViewState.
            assertFalse(ShadowLog.getLogsForTag("ViewState").stream().anyMatch(log -> log.type < Log.WARN));
        } finally {
            BraviViaLog.setEnableDebugLogs(true);
        }
    }
}
