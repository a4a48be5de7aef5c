package com.bravivia.adsdk.internal.impl.view;

import android.view.View;
import com.bravivia.adsdk.internal.callbacks.ViewListener;

/**
 * View callback that holds no controller. It passes a flag fixed at creation, with the view and
 * container, to the AdStateController step it stands for.
 */
final class PresenterBooleanViewAction implements ViewListener {
    private final boolean flag;

    private PresenterBooleanViewAction(boolean flag) {
        this.flag = flag;
    }

    public static ViewListener create(boolean flag) {
        return new PresenterBooleanViewAction(flag);
    }

    @Override
    public void onViewReady(DisplayAdView view, AdContainerView container) throws Exception {
        view.setVisibility(this.flag && !view.isAdClosed() ? View.VISIBLE : View.GONE);
    }
}
