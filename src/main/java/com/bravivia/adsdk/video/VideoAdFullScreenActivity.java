/*
 * Plays the full video of a VideoAdData in a full-screen activity, choosing the portrait or
 * landscape source by the current orientation. launch posts an expand event and starts the
 * activity with the ad as a serializable extra. onCreate wires up the VideoView, the controller,
 * the close area and the click overlay, and posts the playback events. A separate playback
 * position is kept for each orientation: it is recorded in onPause, carried through the
 * instance-state bundle and restored by seeking in onResume. The activity is also the controller's
 * volume source and applies the volume to the MediaPlayer it receives once the video is prepared.
 */
package com.bravivia.adsdk.video;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.bravivia.adsdk.core.Veo;
import com.bravivia.adsdk.video.controls.VideoController;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public class VideoAdFullScreenActivity extends Activity implements VideoController.VolumeSource {

  VideoView videoView;
  VideoAdData ad;
  PlaybackPosition portraitState, landscapeState;
  View clickOverlay, closeArea;
  VideoController controller;
  boolean portrait;
  MediaPlayer mediaPlayer;
  /**
   * Full volume to start with; the controller reads the level back through getVolume.
   */
  float volume = 1.0f;

  /**
   * Returns the first argument when portrait is true and the second otherwise, so callers must
   * pass the pair in that order.
   */
  private <T> T pickByOrientation(T portrait, T landscape){
    return this.portrait ? portrait : landscape;
  }

  public static void launch(VideoAdData data){
    // The expand event is posted before the activity is started.
    data.postEvent("playerExpand");
    final Intent intent = new Intent(Veo.context(), VideoAdFullScreenActivity.class);
    intent.putExtra("ad", data);
    Veo.activity().startActivity(intent);
  }

  @Override
  public float getVolume() {
    return volume;
  }

  @Override
  public void setVolume(float newVolume) {
    volume = newVolume;
    // Needs the player stored in onPrepared; mediaPlayer is null until the video has been
    // prepared.
    mediaPlayer.setVolume(newVolume, newVolume);
  }

  @Override public void onBackPressed() {
    // Back goes through the close area's listener, so it posts the same playerCollapse and close
    // events as tapping close.
    closeArea.performClick();
  }

  @Override
  protected void onCreate(@Nullable Bundle state) {
    super.onCreate(state);


    setContentView(R.layout.bravivia_fullscreen_video);
    final View root = findViewById(R.id.veo_full_screen_root);


    videoView = (VideoView) findViewById(R.id.veo_video_view);
    closeArea = findViewById(R.id.veo_close_area);
    clickOverlay = findViewById(R.id.veo_click_overlay);
    ad = (VideoAdData)getIntent().getSerializableExtra("ad");
    // Without an ad the activity finishes after 500 ms on the UI scheduler and skips all wiring;
    // onPause and onResume check ad for the same case.
    if(ad == null) {
      Veo.onUi().schedule(new Runnable() {
        @Override
        public void run() {
         finish();
        }
      }, 500, TimeUnit.MILLISECONDS);
      return;
    }

    // New positions start at 0. After recreation they are read back under the keys that
    // onSaveInstanceState writes.
    if(state == null){
      portraitState = new PlaybackPosition();
      landscapeState = new PlaybackPosition();
    } else {
      portraitState = (PlaybackPosition) state.getSerializable("tsp");
      landscapeState = (PlaybackPosition) state.getSerializable("tsl");
    }

    // portrait is fixed for this instance; it picks the video URL and which position record
    // onPause and onResume use.
    portrait  = Veo.byOrientation(true, false);
    controller = new VideoController(this, ad);
    controller.setAnchorView((ViewGroup) root);
    controller.setMediaPlayer(videoView, this);

    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer m) {
        // The prepared player is kept so setVolume can apply volume changes to it.
        mediaPlayer = m;
       controller.show();
       ad.postEvent("start");
      }
    });

    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mediaPlayer) {
        // When the video ends, only playerCollapse is posted (not close), and then the activity
        // finishes.
        ad.postEvent("playerCollapse");
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            finish();
          }
        });
      }
    });

    videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
      @Override
      public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning true marks the error as handled, so the completion listener is not invoked and
        // the activity stays open.
        return true;
      }
    });
    videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
      @Override
      public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
      }
    });

    videoView.setAlpha(1.0f);
    // Plays the source's full videoUrl, not its teaser.
    videoView.setVideoURI(Uri.parse(pickByOrientation(ad.portrait, ad.landscape).videoUrl));

    closeArea.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ad.postEvent("playerCollapse");
        ad.postEvent("close");
        VideoAdFullScreenActivity.this.finish();
      }
    });

    clickOverlay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // A click posts "clicks" and runs the ad's action; the activity stays open.
        ad.postEvent("clicks");
        ad.executeAction();
      }
    });


  }

  @Override
  protected void onPause() {
    super.onPause();
    if(ad == null ) return;
    if(videoView.isPlaying()){
      videoView.pause();
    }
    // A position of 0 leaves the stored value unchanged, so a pause before playback advances does
    // not wipe a position restored from the bundle.
    final int pos = videoView.getCurrentPosition();
    final PlaybackPosition playbackPosition = pickByOrientation(portraitState, landscapeState);
    playbackPosition.position = pos == 0 ? playbackPosition.position : pos;
  }

  @Override
  protected void onResume() {
    super.onResume();
    if(ad == null) return;
    // Seeks to the position for the current orientation before starting; a fresh instance seeks to
    // 0.
    videoView.seekTo(pickByOrientation(portraitState, landscapeState).position);
    videoView.start();
  }


  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putSerializable("tsp", portraitState);
    outState.putSerializable("tsl", landscapeState);
  }

  /**
   * A mutable holder, so onPause can update the record chosen by pickByOrientation in place. It is
   * Serializable so it can go into the state bundle.
   */
  public static class PlaybackPosition implements Serializable {
    int position = 0;
  }


}
