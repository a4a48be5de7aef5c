/*
 * Holds only one controller reference, fixed at creation, so every run acts on that same
 * controller. An exception from repeatOrRestart is not caught and leaves run.
 */
package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.core.interfaces.RunnableEx;

/**
 * Defers AdStateController.repeatOrRestart for the captured controller. It passes no other arguments.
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
        this.controller.repeatOrRestart();
    }
}
