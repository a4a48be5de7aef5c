/*
 * Wraps a callable in a FutureTask and schedules that task itself on the given executor. The
 * returned future yields the callable's result, while its delay and ordering come from the
 * executor's own scheduled future.
 */
package com.bravivia.adsdk.internal.executor;

import android.support.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A callable that the scheduler thread only hands on when its delay ends, so it runs where the
 * executor runs its tasks. The delay is the hand-off's, and get() yields the callable's result.
 */
class HandedOffTask<V> extends FutureTask<V> implements ScheduledFuture<V> {
    /**
     * Set by schedule right after executor.schedule returns and before the task is handed out, so
     * getDelay and compareTo never find it null.
     */
    private ScheduledFuture<?> handOff;

    private HandedOffTask(Callable<V> callable) {
        super(callable);
    }

    /**
     * Schedules the hand-off as the executor schedules a Runnable, so the callable runs where that
     * executor runs its tasks.
     */
    static <V> ScheduledFuture<V> schedule(ScheduledExecutorService executor, Callable<V> callable, long delay, TimeUnit unit) {
        HandedOffTask<V> task = new HandedOffTask<>(callable);
        task.handOff = executor.schedule(task, delay, unit);
        return task;
    }

    @Override
    public long getDelay(@NonNull TimeUnit unit) {
        return handOff.getDelay(unit);
    }

    @Override
    public int compareTo(@NonNull Delayed other) {
        // Compares by the hand-off's delay, so these tasks order like the executor's own scheduled
        // futures.
        return handOff.compareTo(other);
    }
}
