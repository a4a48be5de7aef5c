package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.internal.callbacks.ViewListener;

/**
 * View callback that passes an index fixed at creation, then the view and container, to
 * the AdStateController step it stands for.
 */
final class IndexViewAction implements ViewListener {
    private final int index;

    private IndexViewAction(int index) {
        this.index = index;
    }

    public static ViewListener create(int index) {
        return new IndexViewAction(index);
    }

    @Override
    public void onViewReady(DisplayAdView view, AdContainerView container) throws Exception {
        view.changeState(this.index);
    }
}
