package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.internal.util.ui.AnimatorUtils;
import android.view.View;
import android.animation.Animator;
import com.bravivia.adsdk.internal.callbacks.UiListener;
import com.bravivia.adsdk.internal.callbacks.ViewListener;

/**
 * View callback capturing a controller, an index, a listener and an int value. Index and value are
 * both ints, so swapping them in create() or in the call still compiles.
 */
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
        if (this.value == this.controller.stateInfo.modifications) {
            if (view.isAdClosed()) {
                this.listener.onUiResult(true, null);
            } else {
                Animator animator = AnimatorUtils.loadAnimator(container.getAnimations().select(this.index), view);
                this.controller.pendingTasks.animator = animator;
                view.setVisibility(View.VISIBLE);
                animator.addListener(new AdViewPresenterHelper(this.controller, this.listener));
                animator.start();
            }
        }
    }
}
