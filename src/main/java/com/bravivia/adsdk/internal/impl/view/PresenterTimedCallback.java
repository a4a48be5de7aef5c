package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.internal.callbacks.UiListener;

/**
 * Result callback that prepends a time fixed at creation before relaying success and result to
 * AdStateController.access$4200.
 */
final class PresenterTimedCallback implements UiListener {
    private final AdStateController controller;
    private final long time;

    private PresenterTimedCallback(AdStateController controller, long time) {
        this.controller = controller;
        this.time = time;
    }

    public static UiListener create(AdStateController controller, long time) {
        return new PresenterTimedCallback(controller, time);
    }

    @Override
    public void onUiResult(boolean success, Object result) throws Exception {
        AdStateController.access$4200(this.controller, this.time, success, result);
    }
}
