package com.bravivia.adsdk.internal.impl.view;

/**
 * Binds a view and a float so DisplayAdView.access$2300 can be run later as a Runnable.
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
        DisplayAdView.access$2300(this.view, this.value);
    }
}
