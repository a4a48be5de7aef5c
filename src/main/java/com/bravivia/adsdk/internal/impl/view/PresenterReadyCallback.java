package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.internal.callbacks.UiListener;

import static com.bravivia.adsdk.core.AdState.DELAY;

/**
 * Result callback that, whatever the success flag and result, schedules the captured
 * controller's event 1 at once.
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
        this.controller.scheduleEvent(DELAY, 0L, null);
    }
}
