/*
 * Runs tasks on the Android main thread by posting them to a Handler bound to the main looper.
 * Delays and periodic runs go through a shared single-thread scheduler whose tasks only post the
 * real work to that handler. Futures from submit and the scheduling methods finish once the post
 * is made, not when the task runs on the main thread. Lifecycle, bulk-invoke and Callable submit
 * methods throw IllegalStateException, so an instance never shuts down.
 */
package com.bravivia.adsdk.internal.executor;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Use handler to run task in the main thread.
 */
public class MainThreadScheduledExecutor implements Executor, ScheduledExecutorService {

    /**
     * Bound to the main looper explicitly, so an instance can be built on any thread.
     */
    final private Handler mainHandler = new Handler(Looper.getMainLooper());
    static private ScheduledThreadPoolExecutor scheduler;

    public MainThreadScheduledExecutor() {
        if (scheduler == null) {
            // Created by the first constructor call and shared by all instances; with core-thread
            // timeout allowed, its one thread ends after two idle seconds and is recreated on the
            // next task.
            scheduler = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("AdSdkUI-Scheduler"));
            scheduler.setKeepAliveTime(2, TimeUnit.SECONDS);
            scheduler.allowCoreThreadTimeOut(true);
        }
    }

    /**
     * Leaves the scheduler thread only handing the task to the main thread through execute, so the
     * task itself never runs on the scheduler thread.
     */
    private Runnable wrapRunnable(final Runnable runnable) {
        return new Runnable() {
            @Override
            public void run() {
                MainThreadScheduledExecutor.this.execute(runnable);
            }
        };
    }

    @Override
    public boolean awaitTermination(long timeout, @NonNull TimeUnit unit) throws InterruptedException {
        throw new IllegalStateException();
    }

    @Override
    public void execute(@NonNull Runnable command) {
        // Runs the command later on the main thread, even when called from it; the boolean result
        // of post is dropped.
        mainHandler.post(command);
    }

    @Override
    @NonNull
    public <T> List<Future<T>> invokeAll(@NonNull Collection<? extends Callable<T>> tasks) throws InterruptedException {
        throw new IllegalStateException();
    }

    @Override
    @NonNull
    public <T> List<Future<T>> invokeAll(@NonNull Collection<? extends Callable<T>> tasks, long timeout, @NonNull TimeUnit unit) throws InterruptedException {
        throw new IllegalStateException();
    }

    @Override
    @NonNull
    public <T> T invokeAny(@NonNull Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException {
        throw new IllegalStateException();
    }

    @Override
    public <T> T invokeAny(@NonNull Collection<? extends Callable<T>> tasks, long timeout, @NonNull TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        throw new IllegalStateException();
    }

    @Override
    public boolean isShutdown() {
        throw new IllegalStateException();
    }

    @Override
    public boolean isTerminated() {
        throw new IllegalStateException();
    }

    @Override
    public void shutdown() {
        throw new IllegalStateException();
    }

    @Override
    @NonNull
    public List<Runnable> shutdownNow() {
        throw new IllegalStateException();
    }

    @Override
    @NonNull
    public Future<?> submit(@NonNull Runnable task) {
        // Goes through the scheduler with no delay, so the returned future completes once the task
        // is posted; get() on it does not wait for the task to run.
        return scheduler.submit(wrapRunnable(task));
    }

    @Override
    @NonNull
    public <T> Future<T> submit(@NonNull Runnable task, T result) {
        return scheduler.submit(wrapRunnable(task), result);
    }

    @Override
    @NonNull
    public <T> Future<T> submit(@NonNull Callable<T> task) {
        throw new IllegalStateException();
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

}
