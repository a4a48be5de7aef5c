package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.internal.callbacks.ViewListener;

/**
 * View callback that passes an index and an untyped value, both fixed at creation, to
 * the AdStateController step it stands for with the view and container.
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
        container.getEvents().notifyState(this.index);
        if (this.index == -2 && (this.value == null || this.value instanceof Exception)) {
            container.getEvents().notifyError((Exception) this.value);
        }
    }
}
