/*
 * Re-applies a LogoWrapper's position whenever the container's layout changes to a measured height
 * other than the one last used for its geometry.
 */
package com.bravivia.adsdk.internal.util.ui;

import android.view.View;

final class LayoutChangeListener implements View.OnLayoutChangeListener {

    private final LogoWrapper logo;

    private LayoutChangeListener(LogoWrapper logo) {
        this.logo = logo;
    }

    public static View.OnLayoutChangeListener create(LogoWrapper logo) {
        return new LayoutChangeListener(logo);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Comparing heights avoids rebuilding animations on layouts that do not change size; a
        // first show at height 0 is corrected here.
        if (logo.lastHeight != logo.container.getMeasuredHeight()) {
            logo.applyPosition(logo.position, logo.container.getMeasuredHeight());
        }
    }
}
