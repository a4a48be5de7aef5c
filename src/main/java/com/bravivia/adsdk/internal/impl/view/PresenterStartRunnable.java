/*
 * Defers a call to the captured controller's onStart until run. Any exception that onStart throws
 * passes out of run, as RunnableEx allows.
 */
package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.core.interfaces.RunnableEx;

final class PresenterStartRunnable implements RunnableEx {
    private final AdStateController controller;

    private PresenterStartRunnable(AdStateController controller) {
        this.controller = controller;
    }

    public static RunnableEx create(AdStateController controller) {
        return new PresenterStartRunnable(controller);
    }

    @Override
    public void run() throws Exception {
        this.controller.onStart();
    }
}
