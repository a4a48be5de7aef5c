/*
 * Ignores both callback arguments, so success and failure lead to the same scheduled event.
 */
package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.internal.callbacks.UiListener;

import static com.bravivia.adsdk.core.AdState.SHOW_ENTRY;

/**
 * Same shape as PresenterTimedCallback, but schedules event 2 after the time fixed at creation.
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
        // The delay is passed as given, with a null third argument; for example, a callback
        // created with 250 schedules SHOW_ENTRY with 250.
        this.controller.scheduleEvent(SHOW_ENTRY, this.time, null);
    }
}
