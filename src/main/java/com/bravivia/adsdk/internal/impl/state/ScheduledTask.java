/*
 * Runnable that scheduleEvent posts to the UI scheduler. When it fires it first clears
 * pendingFuture, recording that nothing is pending any more, then runs the event through
 * ActionTask under runSafely.
 */
package com.bravivia.adsdk.internal.impl.state;

final class ScheduledTask
        implements Runnable {
    private final AdState state;
    private final int event;
    private final Object arg;

    private ScheduledTask(AdState state, int event, Object arg) {
        this.state = state;
        this.event = event;
        this.arg = arg;
    }

    public static Runnable of(AdState state, int event, Object arg) {
        return new ScheduledTask(state, event, arg);
    }

    @Override
    public void run() {
        this.state.pendingTasks.pendingFuture = null;
        this.state.runSafely(ActionTask.of(this.state, this.event, this.arg));
    }
}
