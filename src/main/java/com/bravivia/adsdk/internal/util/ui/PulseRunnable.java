/*
 * End action of LogoWrapper's ExpandedToPulse sequence; it restarts the continuous pulse once the
 * logo has collapsed.
 */
package com.bravivia.adsdk.internal.util.ui;

final class PulseRunnable implements Runnable {

    private final LogoWrapper logo;

    private PulseRunnable(LogoWrapper logo) {
        this.logo = logo;
    }

    public static Runnable create(LogoWrapper logo) {
        return new PulseRunnable(logo);
    }

    @Override
    public void run() {
        logo.transitionTo(LogoWrapper.LogoState.Pulse);
    }
}
