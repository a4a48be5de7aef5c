package com.bravivia.adsdk.internal.executor;

import android.support.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A callable that the scheduler thread only hands on when its delay ends, so it runs where the
 * executor runs its tasks. The delay is the hand-off's, and get() yields the callable's result.
 */
class HandedOffTask<V> extends FutureTask<V> implements ScheduledFuture<V> {
    ScheduledFuture<?> handOff;

    HandedOffTask(Callable<V> callable) {
        super(callable);
    }

    @Override
    public long getDelay(@NonNull TimeUnit unit) {
        return handOff.getDelay(unit);
    }

    @Override
    public int compareTo(@NonNull Delayed other) {
        return handOff.compareTo(other);
    }
}
