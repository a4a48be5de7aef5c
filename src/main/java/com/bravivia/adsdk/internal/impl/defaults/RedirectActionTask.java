/*
 * Runnable that calls openUrl on a RedirectAdAction, so run can hand the launch to the executor
 * from Veo.onUi().
 */
package com.bravivia.adsdk.internal.impl.defaults;

final class RedirectActionTask implements Runnable
{

    private final RedirectAdAction action;

    private RedirectActionTask(RedirectAdAction action)
    {
        this.action = action;
    }

    public static Runnable of(RedirectAdAction action) {
        return new RedirectActionTask(action);
    }

    @Override
    public void run() {
        action.openUrl();
    }

}
