/*
 * Packs a call to adjustTimeLeft so saveState can run it through runQuietly; any exception from it
 * is swallowed and the save still goes ahead.
 */
package com.bravivia.adsdk.internal.impl.state;

import com.bravivia.adsdk.core.interfaces.RunnableEx;

final class StateTimeTask
        implements RunnableEx {
    private final AdState state;
    private final boolean subtractElapsed;

    private StateTimeTask(AdState state, boolean subtractElapsed) {
        this.state = state;
        this.subtractElapsed = subtractElapsed;
    }

    public static RunnableEx of(AdState state, boolean subtractElapsed) {
        return new StateTimeTask(state, subtractElapsed);
    }

    @Override
    public void run() throws Exception {
        this.state.adjustTimeLeft(this.subtractElapsed);
    }
}
