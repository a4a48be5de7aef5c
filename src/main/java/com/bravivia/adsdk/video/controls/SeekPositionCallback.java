/*
 * Adapts position-bar changes to the controller's onSeekPosition, which seeks only on user changes
 * and ignores the setProgress calls made by updateProgress.
 */
package com.bravivia.adsdk.video.controls;

import android.widget.SeekBar;

final class SeekPositionCallback implements VideoController.ProgressListener {
    private final VideoController controller;

    private SeekPositionCallback(VideoController controller) {
        this.controller = controller;
    }

    public static VideoController.ProgressListener create(VideoController controller) {
        return new SeekPositionCallback(controller);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        controller.onSeekPosition(seekBar, progress, fromUser);
    }
}
