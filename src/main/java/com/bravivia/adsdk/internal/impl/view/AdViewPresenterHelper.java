/*
 * Turns animator callbacks into controller steps run through runSafely. A cancelled animation
 * clears the animator stored in pendingTasks and reports failure to the callback; a finished one
 * passes the same callback to PresenterCallbackRunnable.
 */
package com.bravivia.adsdk.internal.impl.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bravivia.adsdk.core.interfaces.RunnableEx;
import com.bravivia.adsdk.internal.callbacks.UiListener;

class AdViewPresenterHelper extends AnimatorListenerAdapter {

    final AdStateController presenter;
    final UiListener callback;

    AdViewPresenterHelper(AdStateController presenter, UiListener callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        presenter.runSafely(new RunnableEx() {
            @Override
            public void run() throws Exception {
                // Cleared before the failure is reported, so the finished animator is no longer
                // held.
                presenter.pendingTasks.animator = null;
                callback.onUiResult(false, null);
            }
        });
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        presenter.runSafely(PresenterCallbackRunnable.create(this, callback));
    }
}
