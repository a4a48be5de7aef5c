/*
 * Shows a muted inline teaser of a video ad inside a DisplayAdView and drives it from ad state
 * changes. createView binds the VideoView to the cached teaser file, sets up the logo and the mute
 * icon, and points a FrameExtractor at the same file. onState plays on SHOW and pauses on other
 * states. On entry and exit it puts a still frame in as the background and makes the video nearly
 * transparent; the start of rendering makes it opaque again. savedPosition, startTime and the
 * extractor are shared by these paths, and writeTo and restoreState carry an estimated position
 * through saved state. A click opens the full-screen activity.
 */
package com.bravivia.adsdk.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.bravivia.adsdk.BraviViaLog;
import com.bravivia.adsdk.core.AdState;
import com.bravivia.adsdk.core.Veo;
import com.bravivia.adsdk.core.interfaces.Consumer;
import com.bravivia.adsdk.core.interfaces.Supplier;
import com.bravivia.adsdk.internal.impl.view.DisplayAdView;
import com.bravivia.adsdk.video.controls.PlayerVolume;

public class VideoAdView extends DisplayAdView<VideoAdData> {

  BraviViaLog logger = new BraviViaLog("Video");

  VideoView videoView;
  /**
   * Wall-clock time at which SHOW last started playback; writeTo uses it to estimate progress.
   */
  long startTime;
  FrameExtractor frameExtractor;
  /**
   * Milliseconds. The same value is used as the seek target and as the frame time for the
   * extractor.
   */
  int savedPosition;
  PlayerVolume volumeController;

  private void onPlaybackCompleted(MediaPlayer mediaPlayer) {
    // While the state is still SHOW, completion restarts playback from savedPosition.
    if (getState() == AdState.SHOW) {
      setPlaying(true);
    }
  }

  private void restoreState(Bundle state) {
    // A missing key gives 0.
    savedPosition = state.getInt("val$1", 0);
    // createView requests the same time right afterwards; FrameExtractor ignores that repeat and
    // keeps this future.
    frameExtractor.requestFrame(savedPosition, null);
  }

  private void toggleMute(View view) {
    // Any positive volume becomes 0, and 0 becomes 1.
    final boolean audible = volumeController.getVolume() > 0;
    volumeController.setVolume(audible ? 0 : 1);
  }

  private void setPlaying(boolean playing) {
    // Starts before seeking. Stopping hides the view by alpha, records the position first and
    // pauses, keeping the player, so a later start can resume there.
    if (playing && !videoView.isPlaying()) {
      videoView.start();
      videoView.seekTo(savedPosition);
    } else if (!playing && videoView.isPlaying()) {
      // Nearly transparent, so the ad view's background shows through in place of the paused
      // video.
      videoView.setAlpha(0.001f);
      savedPosition = videoView.getCurrentPosition();
      videoView.pause();
    }
  }

  private void onVideoPrepared(MediaPlayer mp) {

    // Replaces the placeholder controller from createView with one bound to the prepared player,
    // and mutes it, so isAudible is false after every prepare.
    volumeController = new PlayerVolume(mp);
    volumeController.setVolume(0);

    mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
      @Override
      public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return true;
      }
    });

    // Width over height: 1920x1080 gives about 1.78. A zero height gives 0, which setAspectRatio
    // ignores, keeping the teaser ratio from the JSON.
    setAspectRatio(mp.getVideoHeight() > 0 ? (float) mp.getVideoWidth() / mp.getVideoHeight() : 0);
  }

  private void bindViews(View root) {

    videoView = (VideoView) root.findViewById(R.id.veo_video_view);
    frameExtractor = new FrameExtractor();

    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer mp) {
        onVideoPrepared(mp);
      }
    });

    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {
        onPlaybackCompleted(mp);
      }
    });

    videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
      @Override
      public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning true marks any playback error as handled.
        return true;
      }
    });

    videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
      @Override
      public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
          return onVideoInfo(mediaPlayer, what, extra);
      }
    });
  }

  final boolean isAudible(){
    return volumeController.getVolume() > 0;
  }

  final boolean onVideoInfo(MediaPlayer mediaPlayer, int what, int extra){
    if(what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) { // video rendering started: show it and use a frame near the end as background
      videoView.setAlpha(1.0f);
      // Delivery to the UI is switched on so the frame reaches setBackground; onState switches it
      // off again on the next state change.
      frameExtractor.setPostToUi(true);
      frameExtractor.requestFrame(-100, new Consumer<Drawable>() {
        @Override
        public void apply(Drawable o) {
          setBackground(o);
        }
      });
    }
    // Returns true for every info code.
    return true;
  }

  private void setAspectRatio(float value) {
    // 0 stands for unknown and keeps the current measurement ratio.
    if (value != 0) {
      setMeasurementAspectRatio(value);
    }
  }

  public VideoAdView(@NonNull Context context) {
    super(context);
  }

  VideoAdData.VideoSource getSource(){
    // The orientation is read on every call, so the chosen source follows the current orientation.
    return Veo.byOrientation(getData().portrait, getData().landscape);
  }

  @Override
  protected View createView(LayoutInflater inflater, ViewGroup container, Bundle state) {
    final View view = inflater.inflate(R.layout.bravivia_video, container, false);
    bindViews(view);
    // A placeholder so that isAudible and toggleMute have a controller before the player is
    // prepared.
    volumeController = new PlayerVolume(null);
    videoView.setVideoURI(cache(getSource().teaserUrl).getUri());
    setupLogo(getData().logoPosition, getData().logoUrl, getData().showMuteButton);
    setupAudioIcon(getData().showMuteButton, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        toggleMute(view);
      }
    }, new Supplier<Boolean>() {
      @Override
      public Boolean apply() {
        return isAudible();
      }
    });
    // The extractor decodes the same cached teaser file the VideoView plays; it needs the duration
    // to resolve negative times.
    frameExtractor.setFile(cache(getSource().teaserUrl).getFile());
    frameExtractor.setDuration(getSource().videoLength);
    setAspectRatio(getSource().teaserAspectRatio);
    if (state != null) {
      restoreState(state);
    }
    // Starts decoding early, so the blocking getFrame in SHOW_ENTRY reuses this future as long as
    // no other time was requested in between.
    frameExtractor.requestFrame(savedPosition, null);
    // Places the still-paused video at the saved point before any playback.
    videoView.seekTo(savedPosition);
    return view;
  }

  @Override public void onClick(View clickedView) {
    super.onClick(clickedView);
    // Base click handling runs first, then the full-screen player opens.
    VideoAdFullScreenActivity.launch(getData());
  }

  @Override protected void onClose(View clickedView) {
    super.onClose(clickedView);
    videoView.stopPlayback();
  }

  @Override public void onDetachFromHandler() {
    super.onDetachFromHandler();
    // Detaching before createView has run leaves videoView null.
    if (videoView == null) {
      return;
    }
    if (videoView.isPlaying()) {
      videoView.stopPlayback();
    }
  }

  @Override
  public void onState(int state) throws Exception {
    if(frameExtractor != null) {
      frameExtractor.setPostToUi(false); //if a frame request is in progress, don't post it anymore
    }
    switch (state){
      // Every state other than the three cases below pauses playback.
      default: {
        setPlaying(false);
        break;
      }
      case AdState.SHOW: {
        // A closed ad is not restarted.
        if(!isAdClosed()){
          videoView.setVisibility(View.VISIBLE);
          startTime = System.currentTimeMillis();
          setPlaying(true);
        }
        break;
      }
      case AdState.SHOW_ENTRY: {
        if(!isAdClosed()){
            // "hits" is posted each time SHOW_ENTRY is entered while the ad is open.
            getData().postEvent("hits");
            // getFrame blocks until the decode finishes and rethrows any decoding failure out of
            // onState.
            setBackground(frameExtractor.getFrame(savedPosition));
            videoView.setAlpha(0.01f);
        }
        break;
      }
      case AdState.SHOW_EXIT: {
        if(!isAdClosed()){
          // Exit shows the frame 100 ms before the end, the same time the rendering-start request
          // uses.
          setBackground(frameExtractor.getFrame(-100));
          videoView.setAlpha(0.01f);
        }
        break;
      }
    }
  }

  @Override public Bundle writeTo(Bundle outState) {
    super.writeTo(outState);
    final long currentTimeMillis = System.currentTimeMillis();
    final int position;
    if(getState() == AdState.SHOW) {
      // The position playback resumed from plus the elapsed time is wrapped by the video length to
      // give a position within the looping teaser. For example, 12500 ms elapsed from 0 with a
      // length of 5000 stores 2500. restoreState reads it back under "val$1".
      position = (int) ((savedPosition + currentTimeMillis - startTime) % getSource().videoLength);
    } else {
      // Outside SHOW, 0 is stored, so a restored view starts from the beginning.
      position = 0;
    }
    outState.putInt("val$1", position);
    return outState;
  }
}
