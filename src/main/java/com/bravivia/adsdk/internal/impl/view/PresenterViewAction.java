package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.internal.callbacks.ViewListener;

/**
 * View callback that passes the captured controller, then the ready view and its container, to
 * AdStateController.access$3300.
 */
final class PresenterViewAction implements ViewListener {
    private final AdStateController controller;

    private PresenterViewAction(AdStateController controller) {
        this.controller = controller;
    }

    public static ViewListener create(AdStateController controller) {
        return new PresenterViewAction(controller);
    }

    @Override
    public void onViewReady(DisplayAdView view, AdContainerView container) throws Exception {
        AdStateController.access$3300(this.controller, view, container);
    }
}
