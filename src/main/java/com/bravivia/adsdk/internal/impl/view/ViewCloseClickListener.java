/*
 * Click listener that routes each click, with the clicked View, to the captured DisplayAdView's
 * onClose rather than to its onClick.
 */
package com.bravivia.adsdk.internal.impl.view;

import android.view.View;

final class ViewCloseClickListener implements View.OnClickListener {
    private final DisplayAdView adView;

    private ViewCloseClickListener(DisplayAdView adView) {
        this.adView = adView;
    }

    public static View.OnClickListener create(DisplayAdView adView) {
        return new ViewCloseClickListener(adView);
    }

    @Override
    public void onClick(View view) {
        this.adView.onClose(view);
    }
}
