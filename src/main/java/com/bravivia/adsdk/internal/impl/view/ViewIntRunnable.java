package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.internal.util.measure.MeasurementRequest;
/**
 * Binds a view and an int so the DisplayAdView measurement update can be run later as a Runnable.
 */
final class ViewIntRunnable implements Runnable {
    private final DisplayAdView view;
    private final int value;

    private ViewIntRunnable(DisplayAdView view, int value) {
        this.view = view;
        this.value = value;
    }

    public static Runnable create(DisplayAdView view, int value) {
        return new ViewIntRunnable(view, value);
    }

    @Override
    public void run() {
        this.view.measurementRequest = new MeasurementRequest(this.value);
        this.view.requestLayout();
        this.view.invalidate();
    }
}
