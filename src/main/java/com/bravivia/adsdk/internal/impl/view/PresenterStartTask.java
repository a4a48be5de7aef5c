/*
 * Behaves the same as PresenterStartRunnable: run calls the captured controller's onStart, and any
 * exception it throws leaves run uncaught.
 */
package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.core.interfaces.RunnableEx;

final class PresenterStartTask implements RunnableEx {
    private final AdStateController controller;

    private PresenterStartTask(AdStateController controller) {
        this.controller = controller;
    }

    public static RunnableEx create(AdStateController controller) {
        return new PresenterStartTask(controller);
    }

    @Override
    public void run() throws Exception {
        this.controller.onStart();
    }
}
