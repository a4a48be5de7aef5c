package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.internal.callbacks.UiListener;

import static com.bravivia.adsdk.core.AdState.SHOW_EXIT;

/**
 * Result callback that, whatever the success flag and result, schedules the captured
 * controller's event 4 after the time fixed at creation.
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
        this.controller.scheduleEvent(SHOW_EXIT, this.time, null);
    }
}
