package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.internal.callbacks.ViewListener;

/**
 * Stateless shared instance that forwards the view and container to the AdStateController step it stands for.
 */
final class ViewDefaultAction implements ViewListener {
    private static final ViewDefaultAction INSTANCE = new ViewDefaultAction();

    private ViewDefaultAction() {
    }

    public static ViewListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onViewReady(DisplayAdView view, AdContainerView container) throws Exception {
        container.removeAllViews();
    }
}
