package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.internal.callbacks.UiListener;

import static com.bravivia.adsdk.core.AdState.FINALIZE;
import static com.bravivia.adsdk.core.AdState.INTERVAL;

/**
 * Result callback that, whatever the success flag and result, schedules the captured
 * controller's event 6 after the controller's duration for state 5.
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
        this.controller.scheduleEvent(FINALIZE, this.controller.computeDuration(INTERVAL), null);
    }
}
