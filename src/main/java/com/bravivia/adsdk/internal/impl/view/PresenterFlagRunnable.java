package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.core.interfaces.RunnableEx;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hands FlagViewAction, with a shared AtomicBoolean, to the captured controller's withView. The
 * flag is held by reference, so changes made before run are seen.
 */
final class PresenterFlagRunnable implements RunnableEx {
    private final AdStateController controller;
    private final AtomicBoolean flag;

    private PresenterFlagRunnable(AdStateController controller, AtomicBoolean flag) {
        this.controller = controller;
        this.flag = flag;
    }

    public static RunnableEx create(AdStateController controller, AtomicBoolean flag) {
        return new PresenterFlagRunnable(controller, flag);
    }

    @Override
    public void run() throws Exception {
        this.controller.withView(true, false, FlagViewAction.create(this.flag));
    }
}
