/*
 * Runnable that calls openUrl on a DefaultCompatibilityAdAction, letting run hand the launch to
 * the executor from Veo.onUi().
 */
package com.bravivia.adsdk.internal.impl.defaults;

final class CompatibilityActionTask implements Runnable
{

    private final DefaultCompatibilityAdAction action;

    private CompatibilityActionTask(DefaultCompatibilityAdAction action) {
        this.action = action;
    }

    public static Runnable of(DefaultCompatibilityAdAction action) {
        return new CompatibilityActionTask(action);
    }

    @Override
    public void run() {
        action.openUrl();
    }

}
