package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.internal.callbacks.UiListener;

/**
 * Same shape as PresenterTimedCallback, but relays the captured time, success and result to
 * AdStateController.access$2900 instead.
 */
final class PresenterTimedResultCallback implements UiListener {
    private final AdStateController controller;
    private final long time;

    private PresenterTimedResultCallback(AdStateController controller, long time) {
        this.controller = controller;
        this.time = time;
    }

    public static UiListener create(AdStateController controller, long time) {
        return new PresenterTimedResultCallback(controller, time);
    }

    @Override
    public void onUiResult(boolean success, Object result) throws Exception {
        AdStateController.access$2900(this.controller, this.time, success, result);
    }
}
