/*
 * Copies each animated float of a ValueAnimator into the view's horizontal translation;
 * createFloatAnimator attaches it to slide LogoWrapper's container and audio icon.
 */
package com.bravivia.adsdk.internal.util.ui;

import android.animation.ValueAnimator;
import android.view.View;

final class TranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final View view;

    private TranslationUpdateListener(View view) {
        this.view = view;
    }

    public static ValueAnimator.AnimatorUpdateListener create(View view){
        return new TranslationUpdateListener(view);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast holds because createFloatAnimator builds the animator with ofFloat.
        view.setTranslationX((float) animation.getAnimatedValue());
    }
}
