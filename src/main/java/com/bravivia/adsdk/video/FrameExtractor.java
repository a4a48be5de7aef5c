/*
 * Decodes a single still frame from a cached video file on the background scheduler. The result
 * comes back either through a consumer posted to the UI thread or through the blocking getFrame.
 * setFile and setDuration must be called before a request. requestFrame stores the pending future
 * and the last requested time, and getFrame reuses that future when the same time was already
 * requested. Failures inside the task are returned as the future's value instead of being thrown.
 */
package com.bravivia.adsdk.video;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;

import com.bravivia.adsdk.core.Veo;
import com.bravivia.adsdk.core.interfaces.Consumer;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

class FrameExtractor {
  ScheduledFuture<Object> pendingFrame;
  /**
   * Long.MIN_VALUE marks that nothing has been requested yet, so a first request for any ordinary
   * time is not skipped.
   */
  long lastRequestedMs = Long.MIN_VALUE;
  long durationMs;
  File cacheFile;
  boolean postToUi;

  public FrameExtractor setFile(File file) {
    cacheFile = file;
    return this;
  }

  void setDuration(long duration) {
    this.durationMs = duration;
  }

  @SuppressWarnings("ConstantConditions")
  void requestFrame(final long timeMs, final Consumer<Drawable> consumer) {
    // A repeated request for the same time keeps the earlier future and drops this consumer.
    if(timeMs == lastRequestedMs) return;
    this.lastRequestedMs = timeMs;
    pendingFrame = Veo.onBg().schedule(new Callable<Object>() {
      @Override
      public Object call() throws Exception {
        try {
          MediaMetadataRetriever retriever = new MediaMetadataRetriever();
          long timeUs = timeMs * 1000;
          // A negative time counts back from the end. For example, timeMs -100 with
          // durationMs 5000 gives -100000 + 5000000 = 4900000 µs.
          if(timeUs < 0){
            timeUs = timeUs + durationMs * 1000;
          }
          final Drawable frame;
          Bitmap bitmap;
          try {
            retriever.setDataSource(cacheFile.getAbsolutePath());
            bitmap = retriever.getFrameAtTime(timeUs);
          } finally {
            // Releasing in finally frees the retriever even when setDataSource or getFrameAtTime
            // throws.
            retriever.release();
          }
          if(bitmap != null){
            frame = new BitmapDrawable(Veo.context().getResources(), bitmap);
          } else {
            frame = null;
          }
          // postToUi is read once the frame is ready, not when it was requested, so clearing it
          // stops delivery of a request that is still running.
          if(postToUi && consumer != null){
            Veo.onUi().execute(new Runnable() {
              @Override
              public void run() {
                consumer.apply(frame);
              }
            });
          }
          return frame;
        } catch (Exception e){
          // The exception is returned as the future's value so that getFrame can rethrow it on the
          // caller's thread.
          return e;
        }
      }
    }, 0, TimeUnit.MILLISECONDS);
  }

  Drawable getFrame(long time) throws Exception {
    if(lastRequestedMs != time){
      requestFrame(time, null);
    }
    // Blocks the calling thread until the background decode finishes.
    final Object result = pendingFrame.get();
    Drawable drawable = null;
    if(result instanceof Drawable){
      drawable = (Drawable) result;
    } else if(result instanceof Exception){
      throw((Exception) result);
    }
    // A null result means the retriever produced no bitmap for that time.
    return drawable;
  }

  void setPostToUi(boolean postToUi) {
    this.postToUi = postToUi;
  }
}
