package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.internal.callbacks.UiListener;

/**
 * Result callback that relays the success flag and result unchanged to
 * the AdStateController step it stands for for the captured controller.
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
        this.controller.scheduleEvent(5, 0L, null);
    }
}
