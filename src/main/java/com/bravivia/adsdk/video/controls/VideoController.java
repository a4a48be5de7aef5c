/*
 * Provides an on-screen control bar for an ad video, with play/pause and mute buttons, position
 * and volume bars and an elapsed/total time label, and posts playback events to a VideoAdData
 * sink. setAnchorView inflates and binds the layout, and setMediaPlayer supplies the player and
 * volume source. show adds the bar to the anchor and starts a Handler loop that ticks about once
 * per second. Each tick updates the bar and time and posts each quarter event once. The small
 * listener classes forward widget callbacks to package-private methods here, and the seeking flag
 * pauses the loop during a drag.
 */
package com.bravivia.adsdk.video.controls;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bravivia.adsdk.BraviViaLog;
import com.bravivia.adsdk.core.interfaces.Consumer;
import com.bravivia.adsdk.video.R;
import com.bravivia.adsdk.video.VideoAdData;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

public class VideoController extends FrameLayout {

    /**
     * Message code for the periodic progress tick; ControllerHandler ignores any other code.
     */
    static final int PROGRESS_MESSAGE = 2;

    BraviViaLog log = new BraviViaLog("VideoController");

    private ImageView playPauseButton;
    private ImageView muteButton;
    private SeekBar volumeBar;
    private SeekBar positionBar;
    /**
     * True while the user drags the position bar. The tracking consumers set and clear it, and
     * while it is set, updateProgress and tick rescheduling are stopped.
     */
    boolean seeking;
    private TextView timeText;

    private MediaController.MediaPlayerControl player;
    private ViewGroup anchor;
    private View controllerView;
    private Context context;
    /**
     * Whether this controller is currently added to the anchor; ticks reschedule only while it is
     * true.
     */
    private boolean shown;

    /**
     * Last non-zero volume set from the bar, restored on unmute; starts at full volume.
     */
    private float lastVolume = 1f;
    private VolumeSource volumeSource;
    private final VideoAdData eventSink;
    /**
     * Quarter percentages whose event has already been posted, so each of 25, 50, 75 and 100 fires
     * at most once per controller.
     */
    SparseBooleanArray quartersReached;

    public VideoController(Context context, VideoAdData eventSink) {
        super(context);
        this.context = context;
        this.eventSink = eventSink;
        this.quartersReached = new SparseBooleanArray();
    }

    /**
     * The inflated layout must contain all five ids, since the buttons and bars are used directly
     * right after lookup.
     */
    private void bindViews(View v) {
        playPauseButton = (ImageView) v.findViewById(R.id.veo_play_pause);
        muteButton = (ImageView) v.findViewById(R.id.veo_mute_unmute);
        timeText = (TextView) v.findViewById(R.id.veo_time_progress);
        volumeBar = (SeekBar) v.findViewById(R.id.veo_volume_bar);
        positionBar = (SeekBar) v.findViewById(R.id.veo_position_bar);

        playPauseButton.requestFocus();

        playPauseButton.setOnClickListener(PlayPauseClickListener.create(this));
        muteButton.setOnClickListener(MuteClickListener.create(this));

        bindSeekBar(positionBar,
                SeekPositionCallback.create(this),
                PauseTrackingConsumer.create(this),
                ResumeTrackingConsumer.create(this));
        bindSeekBar(volumeBar,
                VolumeProgressCallback.create(this), null, null);

        // Both bars use a 0..1000 scale. The volume methods divide by 1000, and onSeekPosition
        // scales by duration over 1000.
        volumeBar.setMax(1000);
        positionBar.setMax(1000);

        // getTimeString reuses this formatter, which writes into timeBuilder; the builder is
        // cleared before each use.
        timeBuilder = new StringBuilder();
        timeFormatter = new Formatter(timeBuilder, Locale.getDefault());
    }

    /**
     * Applies only user drags. Progress 0 mutes without overwriting lastVolume, so unmute restores
     * the earlier level. Example: progress 350 sets the volume and lastVolume to 0.35.
     */
    final void onVolumeChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (volumeSource != null && fromUser) {

            if (progress != 0) {
                lastVolume = progress / 1000f;
            }

            volumeSource.setVolume(progress / 1000f);
            // Passing false avoids calling setProgress back on the bar being dragged; only the
            // mute icon is refreshed.
            updateVolumeUi(false);
        }
    }

    private void updateVolumeUi(boolean updateBar) {
        if (volumeBar != null && volumeSource != null && muteButton != null) {
            muteButton.setImageResource(volumeSource.getVolume() > 0 ? R.drawable.veo_vid_mute_off : R.drawable.veo_vid_mute_on);

            if (updateBar) {
                volumeBar.setProgress((int) (volumeSource.getVolume() * 1000));
            }
        }
    }

    /**
     * Expects setMediaPlayer to have supplied a volume source. Unmuting restores lastVolume with a
     * floor of 0.1, so lastVolume 0.05 gives 0.1. Each toggle posts mute or unmute and then moves
     * the volume bar to match.
     */
    final void toggleMute(View v) {
        if (volumeSource.getVolume() == 0) {
            volumeSource.setVolume((float)Math.max(0.1, lastVolume));
            eventSink.postEvent("unmute");
        } else {
            volumeSource.setVolume(0);
            eventSink.postEvent("mute");
        }

        updateVolumeUi(true);
    }

    final void onSeekPosition(SeekBar seekBar, int progress, boolean fromUser) {
        if (player != null && fromUser) {
            // Maps bar progress to milliseconds: duration 30000 and progress 250 give
            // 30000*250/1000 = 7500. The long cast keeps the product from overflowing int for long
            // videos.
            long newPosition = (player.getDuration() * (long) progress) / 1000L;
            player.seekTo((int) newPosition);
            if (timeText != null) {
                timeText.setText(getTimeString());
            }
        }
    }

    /**
     * The posted event follows the state before the toggle: a playing player is paused and posts
     * pause, otherwise it starts and posts resume.
     */
    final void togglePlayPause(View v) {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
                eventSink.postEvent("pause");
            } else {
                player.start();
                eventSink.postEvent("resume");
            }

            updatePlayPauseIcon();
        }
    }

    /**
     * Only disables the button, when the player reports that it cannot pause; this method never
     * enables it.
     */
    private void updatePauseEnabled() {
        if (player != null) {
            try {
                if (playPauseButton != null && !player.canPause()) {
                    playPauseButton.setEnabled(false);
                }
            } catch (IncompatibleClassChangeError ex) {
                // the player interface may lack canPause - just ignore
            }
        }
    }

    /**
     * Returns the current position in ms for tick scheduling, or 0 with no player or while
     * seeking, in which case nothing is updated. Example: time 15000 of 60000 sets the bar to 250.
     */
    final int updateProgress() {
        if (player == null || seeking) {
            return 0;
        }

        float time = player.getCurrentPosition();
        float duration = player.getDuration();

        if (positionBar != null) {

            if (duration > 0) {
                long pos = (long) (1000f * time / duration);
                positionBar.setProgress((int) pos);
            }
            int percent = player.getBufferPercentage();
            // The buffer percentage of 0..100 is multiplied by 10 to fit the bar's 0..1000 range.
            positionBar.setSecondaryProgress(percent * 10);
        }

        if (timeText != null) {
            timeText.setText(getTimeString());
        }


        // One second is added so quarter 100 can fire before the final tick. Example: time 19000
        // of duration 20000 gives 100. No quarter is reached while the duration is unknown.
        int progressPercent = duration > 0 ? Math.round((time + 1000f) * 100 / duration) : 0;

        // Every quarter is checked on each tick, so seeking to 80% posts 25, 50 and 75 on the same
        // tick.
        for (int quarter : new int[]{25, 50, 75, 100}) {
            if (progressPercent >= quarter && !quartersReached.get(quarter)) {
                eventSink.postEvent("quarterP" + quarter);
                quartersReached.put(quarter, true);
            }
        }

        return (int) time;
    }

    StringBuilder timeBuilder;
    Formatter timeFormatter;

    /**
     * Builds "elapsed / total", with h:mm:ss for a value of an hour or more and mm:ss otherwise.
     * Example: 3725000 ms gives 1:02:05, and 65000 ms gives 01:05. Needs a player and the
     * formatter from bindViews.
     */
    private String getTimeString() {
        int timePos = player.getCurrentPosition() / 1000;
        int timeDur = player.getDuration() / 1000;
        int secondsPos = timePos % 60;
        int secondsDur = timeDur % 60;
        int minutesPos = (timePos / 60) % 60;
        int minutesDur = (timeDur / 60) % 60;
        int hoursPos = timePos / 3600;
        int hoursDur = timeDur / 3600;
        // The formatter appends to this shared builder, so the text from the previous call must be
        // cleared first.
        timeBuilder.setLength(0);


        if (hoursPos > 0) {
            timeFormatter.format("%d:%02d:%02d", hoursPos, minutesPos, secondsPos);
        } else {
            timeFormatter.format("%02d:%02d", minutesPos, secondsPos);
        }

        timeBuilder.append(" / ");

        if (hoursDur > 0) {
            timeFormatter.format("%d:%02d:%02d", hoursDur, minutesDur, secondsDur);
        } else {
            timeFormatter.format("%02d:%02d", minutesDur, secondsDur);
        }

        return timeBuilder.toString();
    }

    /**
     * Inflates without attaching to the container, so that setAnchorView can add the result to
     * this layout itself.
     */
    protected View createView(ViewGroup container) {
        this.controllerView = LayoutInflater.from(context).inflate(R.layout.veo_media_controller, container, false);

        bindViews(controllerView);

        return this.controllerView;
    }

    public void updatePlayPauseIcon() {
        if (controllerView != null && playPauseButton != null && player != null) {
            playPauseButton.setImageResource(player.isPlaying() ? R.drawable.veo_pause : R.drawable.veo_play);
        }
    }

    /**
     * Can be called before or after setAnchorView. The icon and volume updates are skipped while
     * the views are not yet bound.
     */
    public void setMediaPlayer(MediaController.MediaPlayerControl player, VolumeSource volumeSource) {
        this.player = player;
        this.volumeSource = volumeSource;
        updatePlayPauseIcon();
        updateVolumeUi(true);
    }

    public static interface VolumeSource {
        float getVolume();

        void setVolume(float volume);
    }

    interface ProgressListener {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);
    }

    /**
     * Null tracking consumers are allowed and skipped, but listener is called on every progress
     * change, so it must be non-null.
     */
    void bindSeekBar(SeekBar seekBar, final ProgressListener listener, final Consumer<SeekBar> startTracking, final Consumer<SeekBar> stopTracking) {


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(seekBar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (startTracking != null) {
                    startTracking.apply(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (stopTracking != null) {
                    stopTracking.apply(seekBar);
                }
            }
        });

    }

    /**
     * Built with Handler's no-argument constructor, so it uses the looper of the thread that
     * creates the controller. The weak reference stops queued messages from keeping the view
     * alive.
     */
    Handler handler = new ControllerHandler(this);

    private static class ControllerHandler extends Handler {

        private final WeakReference<VideoController> controllerRef;

        ControllerHandler(VideoController controller) {
            this.controllerRef = new WeakReference<VideoController>(controller);
        }

        @Override
        public void handleMessage(Message msg) {

            // Messages left over after the controller has been collected are dropped.
            VideoController controller = controllerRef.get();

            if (controller != null && controller.player != null) {
                switch (msg.what) {
                    case PROGRESS_MESSAGE:
                        int pos = controller.updateProgress();
                        controller.updatePlayPauseIcon();
                        // The loop ends while seeking, hidden or paused. show and
                        // ResumeTrackingConsumer restart it with a new message.
                        if (!controller.seeking && controller.shown && controller.player.isPlaying()) {
                            msg = obtainMessage(PROGRESS_MESSAGE);
                            // Aligns the next tick with the next whole second of playback: at
                            // position 12300 the delay is 700 ms.
                            sendMessageDelayed(msg, 1000 - (pos % 1000));
                        }
                        break;
                }
            }
        }
    }

    /**
     * Adds the bar only when not already shown and only after setAnchorView. The RelativeLayout
     * params pin it to the bottom of a RelativeLayout anchor. Every call refreshes the icon and
     * sends a tick, which restarts a stopped loop.
     */
    public void show() {
        if (!shown && anchor != null) {

            updateProgress();

            if (playPauseButton != null) {
                playPauseButton.requestFocus();
            }

            updatePauseEnabled();

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

            anchor.addView(VideoController.this, layoutParams);
            shown = true;
        }

        updatePlayPauseIcon();

        handler.sendEmptyMessage(PROGRESS_MESSAGE);
    }

    /**
     * Removing the pending tick stops the progress loop. shown is reset even when removal fails,
     * so a later show adds the bar again.
     */
    public void hide() {
        if (anchor != null) {
            try {
                anchor.removeView(this);
                handler.removeMessages(PROGRESS_MESSAGE);
            } catch (IllegalArgumentException e) {
                log.w("already removed");
            }
            shown = false;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With no player, every key is reported as handled and nothing else happens.
        boolean result = true;

        if (player != null) {

            int keyCode = event.getKeyCode();
            // Acts only on the first down event, ignoring repeats and the up event.
            final boolean uniqueDown = event.getRepeatCount() == 0
                    && event.getAction() == KeyEvent.ACTION_DOWN;

            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                    || keyCode == KeyEvent.KEYCODE_SPACE) {
                if (uniqueDown) {
                    togglePlayPause(playPauseButton);
                    if (playPauseButton != null) {
                        playPauseButton.requestFocus();
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {

                // The media play, pause and stop keys change playback directly and post no events,
                // unlike togglePlayPause.
                if (uniqueDown && !player.isPlaying()) {
                    player.start();
                    updatePlayPauseIcon();
                }
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {

                // Stop is handled the same as pause.
                if (uniqueDown && player.isPlaying()) {
                    player.pause();
                    updatePlayPauseIcon();
                }
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                    || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                    || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
                // volume keys are passed on to the default handling
                result = super.dispatchKeyEvent(event);
            } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {

                // Back and menu hide the controller and are consumed.
                if (uniqueDown) {
                    hide();
                }
            } else {
                result = super.dispatchKeyEvent(event);
            }
        }

        return result;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Rebinds only if createView has already produced the layout.
        if (controllerView != null) {
            bindViews(controllerView);
        }
    }

    /**
     * Replaces any earlier content with a freshly inflated layout, so the views and listeners are
     * bound again on each call. The bar does not appear in the anchor until show is called.
     */
    public void setAnchorView(ViewGroup view) {
        this.anchor = view;
        LayoutParams frameParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        removeAllViews();
        View v = createView(view);
        addView(v, frameParams);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (playPauseButton != null) {
            playPauseButton.setEnabled(enabled);
        }
        if (muteButton != null) {
            muteButton.setEnabled(enabled);
        }
        if (volumeBar != null) {
            volumeBar.setEnabled(enabled);
        }
        if (positionBar != null) {
            positionBar.setEnabled(enabled);
        }
        // Runs after the loop above, so the play/pause button stays disabled when the player
        // cannot pause, even with enabled true.
        updatePauseEnabled();
        super.setEnabled(enabled);
    }

}
