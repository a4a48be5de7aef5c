package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.internal.callbacks.ViewListener;

/**
 * Holds no state, so one shared instance serves all callers. It forwards the view and container to
 * the AdStateController step it stands for.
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
        container.requestLayout();
        container.invalidate();
    }
}
