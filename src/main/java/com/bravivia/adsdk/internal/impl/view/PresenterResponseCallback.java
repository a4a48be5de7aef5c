package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.internal.callbacks.UiListener;

import static com.bravivia.adsdk.core.AdState.SHOW;

/**
 * Result callback that, whatever the success flag and result, schedules the captured
 * controller's event 3 at once.
 */
final class PresenterResponseCallback implements UiListener {
    private final AdStateController controller;

    private PresenterResponseCallback(AdStateController controller) {
        this.controller = controller;
    }

    public static UiListener create(AdStateController controller) {
        return new PresenterResponseCallback(controller);
    }

    @Override
    public void onUiResult(boolean success, Object result) throws Exception {
        this.controller.scheduleEvent(SHOW, 0L, null);
    }
}
