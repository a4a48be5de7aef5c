package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.internal.callbacks.UiListener;

import static com.bravivia.adsdk.core.AdState.INTERVAL;

/**
 * Result callback that, whatever the success flag and result, schedules the captured
 * controller's event 5 at once.
 */
final class PresenterCompletionCallback implements UiListener {
    private final AdStateController controller;

    private PresenterCompletionCallback(AdStateController controller) {
        this.controller = controller;
    }

    public static UiListener create(AdStateController controller) {
        return new PresenterCompletionCallback(controller);
    }

    @Override
    public void onUiResult(boolean success, Object result) throws Exception {
        this.controller.scheduleEvent(INTERVAL, 0L, null);
    }
}
