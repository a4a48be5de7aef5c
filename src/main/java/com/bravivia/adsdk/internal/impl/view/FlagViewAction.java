package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.internal.callbacks.ViewListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * View callback that holds no controller. It hands a shared AtomicBoolean, held by reference, to
 * the AdStateController step it stands for with the view and container.
 */
final class FlagViewAction implements ViewListener {
    private final AtomicBoolean flag;

    private FlagViewAction(AtomicBoolean flag) {
        this.flag = flag;
    }

    public static ViewListener create(AtomicBoolean flag) {
        return new FlagViewAction(flag);
    }

    @Override
    public void onViewReady(DisplayAdView view, AdContainerView container) throws Exception {
        this.flag.set(this.flag.get() && container.displaying);
    }
}
