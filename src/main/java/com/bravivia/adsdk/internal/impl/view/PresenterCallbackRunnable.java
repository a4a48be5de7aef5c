package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.core.interfaces.RunnableEx;
import com.bravivia.adsdk.internal.callbacks.UiListener;

/**
 * Unlike the other runnables here, this one targets AdViewPresenterHelper rather than
 * AdStateController. It defers the helper's end step with the helper and a listener.
 */
final class PresenterCallbackRunnable implements RunnableEx {
    private final AdViewPresenterHelper helper;
    private final UiListener listener;

    private PresenterCallbackRunnable(AdViewPresenterHelper helper, UiListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    public static RunnableEx create(AdViewPresenterHelper helper, UiListener listener) {
        return new PresenterCallbackRunnable(helper, listener);
    }

    @Override
    public void run() throws Exception {
        this.helper.presenter.pendingTasks.animator = null;
        this.listener.onUiResult(true, null);
    }
}
