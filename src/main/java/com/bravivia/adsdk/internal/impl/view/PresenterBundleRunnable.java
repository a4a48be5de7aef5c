package com.bravivia.adsdk.internal.impl.view;

import android.os.Bundle;

import com.bravivia.adsdk.core.interfaces.RunnableEx;
import com.bravivia.adsdk.internal.callbacks.UiListener;

/**
 * Defers AdStateController.restoreView with a controller, bundle, container and listener, all
 * captured at creation. The Bundle is held by reference, so entries changed before run are seen by
 * the call.
 */
final class PresenterBundleRunnable implements RunnableEx {
    private final AdStateController controller;
    private final Bundle bundle;
    private final AdContainerView container;
    private final UiListener listener;

    private PresenterBundleRunnable(AdStateController controller, Bundle bundle, AdContainerView container, UiListener listener) {
        this.controller = controller;
        this.bundle = bundle;
        this.container = container;
        this.listener = listener;
    }

    public static RunnableEx create(AdStateController controller, Bundle bundle, AdContainerView container, UiListener listener) {
        return new PresenterBundleRunnable(controller, bundle, container, listener);
    }

    @Override
    public void run() throws Exception {
        this.controller.restoreView(this.bundle, this.container, this.listener);
    }
}
