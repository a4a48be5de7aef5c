/*
 * Packs one call to AdState.onEvent with a fixed event and argument as a RunnableEx. ScheduledTask
 * runs it through runSafely, so any exception it throws becomes an ERROR event.
 */
package com.bravivia.adsdk.internal.impl.state;

import com.bravivia.adsdk.core.interfaces.RunnableEx;

final class ActionTask
        implements RunnableEx {
    private final AdState state;
    private final int event;
    private final Object arg;

    private ActionTask(AdState state, int event, Object arg) {
        this.state = state;
        this.event = event;
        this.arg = arg;
    }

    public static RunnableEx of(AdState state, int event, Object arg) {
        return new ActionTask(state, event, arg);
    }

    @Override
    public void run() throws Exception {
        this.state.onEvent(this.event, this.arg);
    }
}
