package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.internal.util.measure.MeasurementRequest;
/**
 * Binds a view and a float so the DisplayAdView measurement update can be run later as a Runnable.
 */
final class ViewFloatRunnable implements Runnable {
    private final DisplayAdView view;
    private final float value;

    private ViewFloatRunnable(DisplayAdView view, float value) {
        this.view = view;
        this.value = value;
    }

    public static Runnable create(DisplayAdView view, float value) {
        return new ViewFloatRunnable(view, value);
    }

    @Override
    public void run() {
        this.view.measurementRequest = new MeasurementRequest(this.value);
        this.view.requestLayout();
        this.view.invalidate();
    }
}
