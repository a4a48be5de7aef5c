/*
 * Scheduled by LogoWrapper.setExpanded to flip the logo to the opposite of the state it captured,
 * with schedule true, so a collapse animates and the next flip is scheduled.
 */
package com.bravivia.adsdk.internal.util.ui;

final class ExpandRunnable implements Runnable {

    private final LogoWrapper logo;
    private final boolean expanded;

    private ExpandRunnable(LogoWrapper logo, boolean expanded) {
        this.logo = logo;
        this.expanded = expanded;
    }

    public static Runnable create(LogoWrapper logo, boolean expanded) {
        return new ExpandRunnable(logo, expanded);
    }

    @Override
    public void run() {
        logo.setExpanded(!expanded, true);
    }
}
