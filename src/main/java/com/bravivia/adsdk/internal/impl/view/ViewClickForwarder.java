/*
 * Click listener that hands each click, with the clicked View, to the onClick method of the
 * DisplayAdView captured at creation.
 */
package com.bravivia.adsdk.internal.impl.view;

import android.view.View;

final class ViewClickForwarder implements View.OnClickListener {
    private final DisplayAdView adView;

    private ViewClickForwarder(DisplayAdView adView) {
        this.adView = adView;
    }

    public static View.OnClickListener create(DisplayAdView adView) {
        return new ViewClickForwarder(adView);
    }

    @Override
    public void onClick(View view) {
        this.adView.onClick(view);
    }
}
