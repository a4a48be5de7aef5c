/*
 * Forwards a click on the play/pause button to the controller's togglePlayPause, which pauses or
 * starts the player and posts the matching event.
 */
package com.bravivia.adsdk.video.controls;

import android.view.View;

final class PlayPauseClickListener implements View.OnClickListener {
    private final VideoController controller;

    private PlayPauseClickListener(VideoController controller) {
        this.controller = controller;
    }

    public static View.OnClickListener create(VideoController controller) {
        return new PlayPauseClickListener(controller);
    }

    @Override
    public void onClick(View v) {
       controller.togglePlayPause(v);
    }
}
