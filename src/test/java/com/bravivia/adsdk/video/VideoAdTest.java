/*
 * Plays a video ad in a post's bottom slot under Robolectric and checks both the inline teaser and
 * the full-screen player that a tap opens. videoInPost registers the frames the device would
 * extract from the teaser, opens the first post and waits for the slot's VideoAdView to start
 * playing. Each test then drives the views and the VideoView shadows directly. Frames are told
 * apart by colour, red for the first and blue for the one near the end, read back through
 * background. Tracked events are checked on Host.ads under the singlepostbottom placement.
 */
package com.bravivia.adsdk.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.bravivia.adsdk.AdView;
import com.evlerex.Host;
import com.evlerex.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import stub.ads.AdServer;

/** A video ad in the post's bottom slot, inline and full screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoAdTest {
    private static final Duration LIMIT = Duration.ofSeconds(20);
    /**
     * A solid red first frame and a solid blue last frame, so one pixel tells which frame a view
     * shows.
     */
    private final Bitmap first = frame(Color.RED);
    private final Bitmap last = frame(Color.BLUE);

    private static Bitmap frame(int colour) {
        // A 16 by 9 ARGB bitmap filled with one colour; background only reads its corner pixel.
        Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        frame.eraseColor(colour);
        return frame;
    }

    /** Opens the first post; its bottom slot is answered with a video ad. */
    private VideoAdView videoInPost() throws Exception {
        // The device's frames of the served teaser, for the copy the cache will hold.
        Host.frames(Files.readAllBytes(Paths.get(AdServer.class.getResource("media/teaser_portrait.mp4").toURI())), first, last);
        MainActivity activity = Host.launchToHome();
        Host.openFirstPost(activity);
        // The single-post screen's bottom banner, present only once the post fragment is shown.
        AdView slot = (AdView) activity.findViewById(com.evlerex.R.id.fragment_single_post_bottom_banner);
        // The wait ends only when the inner view is a VideoAdView and its VideoView shadow is in
        // the started state.
        Host.waitRunning(() -> slot.inner() instanceof VideoAdView
                && shadowOf(((VideoAdView) slot.inner()).videoView).getCurrentVideoState() == ShadowVideoView.START, LIMIT);
        // Returned as a VideoAdView, whose videoView and volumeController fields the tests read.
        return slot.inner();
    }

    /** The colour of the frame the view shows as its background. */
    private static int background(View view) {
        // Only a BitmapDrawable background counts; a missing or other drawable reads as
        // transparent, which matches neither frame colour.
        return view.getBackground() instanceof BitmapDrawable
                ? ((BitmapDrawable) view.getBackground()).getBitmap().getPixel(0, 0) : Color.TRANSPARENT;
    }

    @Test
    public void theTeaserPlaysMutedWithItsMuteIconBetweenItsFrames() throws Exception {
        VideoAdView ad = videoInPost();
        // The VideoView plays a local file rather than the server's URL, and its name must carry
        // the veo_ prefix.
        File cached = new File(path(shadowOf(ad.videoView).getVideoURIString()));
        assertTrue(cached.getName().startsWith("veo_"));
        // Red means the first frame is the background while the teaser starts.
        assertEquals(Color.RED, background(ad));
        // Volume 0 is muted; one tap sets it to 1 and swaps the icon, checked by the resource it
        // was made from.
        assertEquals(0f, ad.volumeController.getVolume(), 0f);
        ImageView mute = (ImageView) ad.findViewById(com.bravivia.adsdk.core.R.id.veo_audio_icon);
        assertEquals(View.VISIBLE, ad.findViewById(com.bravivia.adsdk.core.R.id.veo_logo_container).getVisibility());
        assertEquals(View.VISIBLE, mute.getVisibility());
        assertEquals(com.bravivia.adsdk.core.R.drawable.veo_mute_on, shadowOf(mute.getDrawable()).getCreatedFromResId());
        mute.performClick();
        assertEquals(1f, ad.volumeController.getVolume(), 0f);
        assertEquals(com.bravivia.adsdk.core.R.drawable.veo_mute_off, shadowOf(mute.getDrawable()).getCreatedFromResId());

        // The teaser's end while shown starts it again; it plays on.
        shadowOf(ad.videoView).getOnCompletionListener().onCompletion(null);
        // The completion callback is called directly with a null player, and the view must be
        // playing again afterwards.
        assertTrue(ad.videoView.isPlaying());
        // The background must then become the blue frame, the one registered 100 ms before the
        // end.
        Host.waitRunning(() -> background(ad) == Color.BLUE, LIMIT);
    }

    private static String path(String uri) {
        // Uri.getPath drops the scheme, so a file URI becomes a path that File can open.
        return android.net.Uri.parse(uri).getPath();
    }

    @Test
    public void aTapOpensTheFullScreenPlayerWithItsControlsAndEvents() throws Exception {
        VideoAdView ad = videoInPost();
        // The overlay tap only records an activity start; Robolectric does not launch it, so the
        // player is built from the recorded intent.
        ad.findViewById(com.bravivia.adsdk.core.R.id.veo_click_overlay).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<VideoAdFullScreenActivity> controller = Robolectric.buildActivity(VideoAdFullScreenActivity.class, intent).setup();
        VideoAdFullScreenActivity player = controller.get();
        VideoView video = (VideoView) player.findViewById(R.id.veo_video_view);
        // The full-screen player streams the full video from the server, not the cached teaser.
        assertEquals(Host.ads.url() + "/m/full_portrait.mp4", shadowOf(video).getVideoURIString());
        // Host.prepare sets the 15 s duration and calls the view's prepared listener, as a
        // device's player would.
        Host.prepare(video);

        // Two taps of play/pause and two of mute yield the pause, resume, mute and unmute events
        // listed at the end.
        player.findViewById(R.id.veo_play_pause).performClick();
        player.findViewById(R.id.veo_play_pause).performClick();
        player.findViewById(R.id.veo_mute_unmute).performClick();
        player.findViewById(R.id.veo_mute_unmute).performClick();
        SeekBar volume = (SeekBar) player.findViewById(R.id.veo_volume_bar);
        shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 300, true);
        // Progress 300 must give volume 0.3, a scale of 1000 steps to full volume.
        assertEquals(0.3f, player.getVolume(), 0.001f);

        SeekBar position = (SeekBar) player.findViewById(R.id.veo_position_bar);
        // Each seek goes through start, change and stop tracking as a drag does, with a second of
        // clock after each; ending at 1000, the label must read the full 15 s of Host.VIDEO_MS as
        // both position and length.
        for (int progress : new int[] {500, 1000}) {
            shadowOf(position).getOnSeekBarChangeListener().onStartTrackingTouch(position);
            shadowOf(position).getOnSeekBarChangeListener().onProgressChanged(position, progress, true);
            shadowOf(position).getOnSeekBarChangeListener().onStopTrackingTouch(position);
            Host.advance(Duration.ofSeconds(1));
        }
        assertEquals("00:15 / 00:15", ((TextView) player.findViewById(R.id.veo_time_progress)).getText().toString());

        // Closing finishes the activity at once; its collapse and close events are awaited with
        // the rest.
        player.findViewById(R.id.veo_close_area).performClick();
        assertTrue(player.isFinishing());
        String[] events = {"playerExpand", "start", "pause", "resume", "mute", "unmute",
                "quarterP25", "quarterP50", "quarterP75", "quarterP100", "playerCollapse", "close"};
        // Events reach the server asynchronously, so all twelve are polled together, each recorded
        // as its name, a space and the placement.
        Host.waitRunning(() -> {
            for (String event : events) {
                if (!Host.ads.tracked().contains(event + " singlepostbottom")) return false;
            }
            return true;
        }, LIMIT);
    }
}
