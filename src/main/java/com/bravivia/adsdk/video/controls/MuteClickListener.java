/*
 * Routes a click on the mute button to the controller's toggleMute, passing the clicked view. The
 * private constructor leaves create as the only way to build one.
 */
package com.bravivia.adsdk.video.controls;

import android.view.View;

final class MuteClickListener implements View.OnClickListener {
    private final VideoController controller;

    private MuteClickListener(VideoController controller) {
        this.controller = controller;
    }

    public static View.OnClickListener create(VideoController controller) {
        return new MuteClickListener(controller);
    }

    @Override
    public void onClick(View v) {
       controller.toggleMute(v);
    }
}
