package com.bravivia.adsdk.internal.impl.view;

/**
 * Binds a view and an int so DisplayAdView.access$2400 can be run later as a Runnable.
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
        DisplayAdView.access$2400(this.view, this.value);
    }
}
