/*
 * Runs when the user starts dragging the position bar, and suspends the periodic progress updates
 * so they cannot move the bar under the finger.
 */
package com.bravivia.adsdk.video.controls;

import android.widget.SeekBar;

import com.bravivia.adsdk.core.interfaces.Consumer;

final class PauseTrackingConsumer implements Consumer<SeekBar> {
    private final VideoController controller;

    private PauseTrackingConsumer(VideoController controller) {
        this.controller = controller;
    }

    public static Consumer<SeekBar> create(VideoController controller) {
        return new PauseTrackingConsumer(controller);
    }

    @Override
    public void apply(SeekBar seekBar) {
        controller.seeking = true;
        // Dropping queued ticks halts the self-rescheduling progress loop until
        // ResumeTrackingConsumer sends a new one.
        controller.handler.removeMessages(VideoController.PROGRESS_MESSAGE);
    }
}
