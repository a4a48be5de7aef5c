package com.bravivia.adsdk.internal.impl.state;

import com.bravivia.adsdk.core.interfaces.RunnableEx;

/**
 * Run through runQuietly from saveState, so its exceptions are discarded.
 */
final class StateTimeTask
        implements RunnableEx {
    private final AdState state;
    private final boolean time;

    private StateTimeTask(AdState state, boolean time) {
        this.state = state;
        this.time = time;
    }

    public static RunnableEx of(AdState state, boolean time) {
        return new StateTimeTask(state, time);
    }

    @Override
    public void run() throws Exception {
        this.state.adjustTimeLeft(this.time);
    }
}
