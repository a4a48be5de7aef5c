package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.internal.callbacks.ViewListener;

/**
 * View callback that passes an index and an untyped value, both fixed at creation, to
 * AdStateController.notifyListeners with the view and container.
 */
final class IndexedViewAction implements ViewListener {
    private final int index;
    private final Object value;

    private IndexedViewAction(int index, Object value) {
        this.index = index;
        this.value = value;
    }

    public static ViewListener create(int index, Object value) {
        return new IndexedViewAction(index, value);
    }

    @Override
    public void onViewReady(DisplayAdView view, AdContainerView container) throws Exception {
        AdStateController.notifyListeners(this.index, this.value, container);
    }
}
