package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.internal.callbacks.UiListener;

/**
 * Result callback that relays the success flag and result unchanged to
 * AdStateController.access$3600 for the captured controller.
 */
final class PresenterReadyCallback implements UiListener {
    private final AdStateController controller;

    private PresenterReadyCallback(AdStateController controller) {
        this.controller = controller;
    }

    public static UiListener create(AdStateController controller) {
        return new PresenterReadyCallback(controller);
    }

    @Override
    public void onUiResult(boolean success, Object result) throws Exception {
        AdStateController.access$3600(this.controller, success, result);
    }
}
