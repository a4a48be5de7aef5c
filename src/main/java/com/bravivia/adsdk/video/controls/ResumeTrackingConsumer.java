/*
 * Runs when a drag on the position bar ends: it refreshes the bar, time text and icon at once,
 * then restarts the periodic progress loop.
 */
package com.bravivia.adsdk.video.controls;

import android.widget.SeekBar;

import com.bravivia.adsdk.core.interfaces.Consumer;

final class ResumeTrackingConsumer implements Consumer<SeekBar> {
    private final VideoController controller;

    private ResumeTrackingConsumer(VideoController controller) {
        this.controller = controller;
    }

    public static Consumer<SeekBar> create(VideoController controller) {
        return new ResumeTrackingConsumer(controller);
    }

    @Override
    public void apply(SeekBar seekBar) {
        // Must be cleared first, because updateProgress returns 0 without updating anything while
        // seeking is set.
        controller.seeking = false;
        controller.updateProgress();
        controller.updatePlayPauseIcon();
        controller.handler.sendEmptyMessage(VideoController.PROGRESS_MESSAGE);
    }
}
