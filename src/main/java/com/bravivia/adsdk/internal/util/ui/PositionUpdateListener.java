/*
 * Feeds each animated float of a ValueAnimator into AlphaBitmapView.setPosition;
 * createAlphaAnimator attaches it, and LogoWrapper runs it 0 to 1 on expand and 1 to 0 on
 * collapse.
 */
package com.bravivia.adsdk.internal.util.ui;

import android.animation.ValueAnimator;

import com.bravivia.adsdk.core.views.AlphaBitmapView;

final class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final AlphaBitmapView view;

    private PositionUpdateListener(AlphaBitmapView view) {
        this.view = view;
    }

    public static ValueAnimator.AnimatorUpdateListener create(AlphaBitmapView view) {
        return new PositionUpdateListener(view);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast holds because createAlphaAnimator builds the animator with ofFloat.
        view.setPosition((float) animation.getAnimatedValue());
    }
}
