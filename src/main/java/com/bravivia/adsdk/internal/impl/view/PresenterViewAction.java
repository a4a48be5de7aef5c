package com.bravivia.adsdk.internal.impl.view;

import android.os.Bundle;
import com.bravivia.adsdk.internal.callbacks.ViewListener;

/**
 * View callback that passes the captured controller, then the ready view and its container, to
 * the AdStateController step it stands for.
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
        this.controller.stateInfo.viewState = view.writeTo(new Bundle());
    }
}
