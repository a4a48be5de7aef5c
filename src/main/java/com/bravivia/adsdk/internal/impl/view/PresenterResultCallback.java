package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.internal.callbacks.UiListener;

/**
 * Result callback that relays the success flag and result unchanged to
 * AdStateController.access$4700 for the captured controller.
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
        AdStateController.access$4700(this.controller, success, result);
    }
}
