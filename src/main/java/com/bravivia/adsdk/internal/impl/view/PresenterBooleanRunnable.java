package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.core.interfaces.RunnableEx;
import com.bravivia.adsdk.internal.callbacks.UiListener;

/**
 * Defers the AdStateController step it stands for with a controller, a flag fixed at creation and a listener.
 * Exceptions from the call propagate out of run, as RunnableEx allows.
 */
final class PresenterBooleanRunnable implements RunnableEx {
    private final AdStateController controller;
    private final boolean flag;
    private final UiListener listener;

    private PresenterBooleanRunnable(AdStateController controller, boolean flag, UiListener listener) {
        this.controller = controller;
        this.flag = flag;
        this.listener = listener;
    }

    public static RunnableEx create(AdStateController controller, boolean flag, UiListener listener) {
        return new PresenterBooleanRunnable(controller, flag, listener);
    }

    @Override
    public void run() throws Exception {
        this.controller.withAnyView(PresenterBooleanViewAction.create(this.flag));
        this.listener.onUiResult(true, null);
    }
}
