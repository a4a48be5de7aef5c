package com.bravivia.adsdk.internal.impl.view;

import android.os.Bundle;

import com.bravivia.adsdk.internal.callbacks.UiListener;
import com.bravivia.adsdk.internal.callbacks.ViewListener;

/**
 * View callback that passes the controller, bundle and listener captured at creation, then the
 * ready view and container, to the AdStateController step it stands for. The Bundle is held by reference, so
 * later changes to it are seen.
 */
final class PresenterBundleViewAction implements ViewListener {
    private final AdStateController controller;
    private final Bundle bundle;
    private final UiListener listener;

    private PresenterBundleViewAction(AdStateController controller, Bundle bundle, UiListener listener) {
        this.controller = controller;
        this.bundle = bundle;
        this.listener = listener;
    }

    public static ViewListener create(AdStateController controller, Bundle bundle, UiListener listener) {
        return new PresenterBundleViewAction(controller, bundle, listener);
    }

    @Override
    public void onViewReady(DisplayAdView view, AdContainerView container) throws Exception {
        this.controller.runSafely(PresenterBundleRunnable.create(this.controller, this.bundle, container, this.listener));
    }
}
