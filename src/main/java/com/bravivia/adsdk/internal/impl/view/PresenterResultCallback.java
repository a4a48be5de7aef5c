package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.internal.callbacks.UiListener;

/**
 * Result callback that relays the success flag and result unchanged to
 * the AdStateController step it stands for for the captured controller.
 */
final class PresenterResultCallback implements UiListener {
    private final AdStateController controller;

    private PresenterResultCallback(AdStateController controller) {
        this.controller = controller;
    }

    public static UiListener create(AdStateController controller) {
        return new PresenterResultCallback(controller);
    }

    @Override
    public void onUiResult(boolean success, Object result) throws Exception {
        this.controller.scheduleEvent(6, this.controller.computeDuration(5), null);
    }
}
