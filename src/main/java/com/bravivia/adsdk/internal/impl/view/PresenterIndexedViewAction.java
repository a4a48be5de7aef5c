/*
 * View callback that passes the controller, an index, a listener and an int value, all fixed at
 * creation, to AdStateController.animateState together with the ready view and container.
 */
package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.internal.callbacks.UiListener;
import com.bravivia.adsdk.internal.callbacks.ViewListener;

final class PresenterIndexedViewAction implements ViewListener {
    private final AdStateController controller;
    private final int index;
    private final UiListener listener;
    private final int value;

    private PresenterIndexedViewAction(AdStateController controller, int index, UiListener listener, int value) {
        this.controller = controller;
        this.index = index;
        this.listener = listener;
        this.value = value;
    }

    public static ViewListener create(AdStateController controller, int index, UiListener listener, int value) {
        return new PresenterIndexedViewAction(controller, index, listener, value);
    }

    @Override
    public void onViewReady(DisplayAdView view, AdContainerView container) throws Exception {
        // The listener is only handed on and is not called here; any exception from animateState
        // propagates out of onViewReady.
        this.controller.animateState(this.index, this.listener, this.value, view, container);
    }
}
