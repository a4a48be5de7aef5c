package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.internal.callbacks.UiListener;

/**
 * Result callback that prepends a time fixed at creation before relaying success and result to
 * the AdStateController step it stands for.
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
        this.controller.scheduleEvent(4, this.time, null);
    }
}
