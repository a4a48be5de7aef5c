/*
 * Adapts volume-bar changes to the controller's onVolumeChanged, which applies only user changes,
 * so setProgress calls from updateVolumeUi do not feed back into the volume.
 */
package com.bravivia.adsdk.video.controls;

import android.widget.SeekBar;

final class VolumeProgressCallback implements VideoController.ProgressListener {
    private final VideoController controller;

    private VolumeProgressCallback(VideoController controller) {
        this.controller = controller;
    }

    public static VideoController.ProgressListener create(VideoController controller) {
        return new VolumeProgressCallback(controller);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        controller.onVolumeChanged(seekBar, progress, fromUser);
    }
}
