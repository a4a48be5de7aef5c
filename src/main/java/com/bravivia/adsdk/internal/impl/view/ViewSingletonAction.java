package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.internal.callbacks.ViewListener;

/**
 * Holds no state, so one shared instance serves all callers. It forwards the view and container to
 * AdStateController.access$4100.
 */
final class ViewSingletonAction implements ViewListener {
    private static final ViewSingletonAction INSTANCE = new ViewSingletonAction();

    private ViewSingletonAction() {
    }

    public static ViewListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onViewReady(DisplayAdView view, AdContainerView container) throws Exception {
        AdStateController.access$4100(view, container);
    }
}
