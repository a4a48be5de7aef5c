/*
 * Runs tasks on an elastic thread pool and supports delayed and periodic scheduling. A single
 * shared scheduler thread fires at the due time and then hands each task to this pool. The
 * scheduling methods return the scheduler's future, which tracks the handoff rather than the
 * task's own run. The scheduler is static, so every instance shares it, and the first constructor
 * call creates it.
 */
package com.bravivia.adsdk.internal.executor;

import android.support.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackgroundScheduledExecutor extends ThreadPoolExecutor implements ScheduledExecutorService {

    /**
     * Shared by all instances, so setKeepAliveTime on any one of them also changes it for the
     * rest.
     */
    static private ScheduledThreadPoolExecutor scheduler;

    public BackgroundScheduledExecutor() {
        // Core size 0 with a SynchronousQueue means each task goes to an idle thread or a new one,
        // never a queue; idle threads end after one second.
        super(0, Integer.MAX_VALUE, 1L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
        setThreadFactory(new NamedThreadFactory("AdSdk"));
        if (scheduler == null) {
            scheduler = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("AdSdk-Scheduler"));
            scheduler.setKeepAliveTime(1, TimeUnit.SECONDS);
            scheduler.allowCoreThreadTimeOut(true);
        }
    }

    private Runnable wrapRunnable(final Runnable runnable) {
        return new Runnable() {
            @Override
            public void run() {
                BackgroundScheduledExecutor.this.execute(runnable);
            }
        };
    }

    @Override
    @NonNull
    public ScheduledFuture<?> schedule(@NonNull Runnable command, long delay, @NonNull TimeUnit unit) {
        return scheduler.schedule(wrapRunnable(command), delay, unit);
    }

    @Override
    @NonNull
    public <V> ScheduledFuture<V> schedule(@NonNull Callable<V> callable, long delay, @NonNull TimeUnit unit) {
        return HandedOffTask.schedule(this, callable, delay, unit);
    }

    @Override
    @NonNull
    public ScheduledFuture<?> scheduleAtFixedRate(@NonNull Runnable command, long initialDelay, long period, @NonNull TimeUnit unit) {
        return scheduler.scheduleAtFixedRate(wrapRunnable(command), initialDelay, period, unit);
    }

    @Override
    @NonNull
    public ScheduledFuture<?> scheduleWithFixedDelay(@NonNull Runnable command, long initialDelay, long delay, @NonNull TimeUnit unit) {
        return scheduler.scheduleWithFixedDelay(wrapRunnable(command), initialDelay, delay, unit);
    }

    @Override
    public void setKeepAliveTime(long time, TimeUnit unit) {
        super.setKeepAliveTime(time, unit);
        scheduler.setKeepAliveTime(time, unit);
    }

}
