package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.core.interfaces.RunnableEx;

/**
 * Defers the AdStateController step it stands for for the captured controller. It passes no other arguments.
 */
final class PresenterTaskRunnable implements RunnableEx {
    private final AdStateController controller;

    private PresenterTaskRunnable(AdStateController controller) {
        this.controller = controller;
    }

    public static RunnableEx create(AdStateController controller) {
        return new PresenterTaskRunnable(controller);
    }

    @Override
    public void run() throws Exception {
        if (this.controller.stateInfo.repeatCount <= 0) {
            this.controller.runQuietly(PresenterStartRunnable.create(this.controller));
            this.controller.scheduleEvent(0, 0L, null);
        } else {
            this.controller.log.v(this.controller.adKey, "Ad will be repeated %d more times", this.controller.stateInfo.repeatCount);
            this.controller.stateInfo.repeatCount -= 1L;
            this.controller.scheduleEvent(1, 0L, null);
        }
    }
}
