/*
 * A single instance, made by init, that sends background work to IM.onBg() and posts UI work to a
 * Handler on the main looper. get() returns null until init has run, and each init replaces the
 * instance.
 */
package com.evlerex.tools.executor;

import android.os.Handler;
import android.os.Looper;

import com.inverce.mod.core.IM;

import java.util.concurrent.TimeUnit;

/**
 * Background work on IM's threads, UI work posted to the main thread.
 */
public class IMExecutor {
    private static IMExecutor instance;

    /**
     * Bound to the main looper, so the instance can be built on any thread.
     */
    private final Handler ui = new Handler(Looper.getMainLooper());

    public static void init() {
        instance = new IMExecutor();
    }

    public static IMExecutor get() {
        return instance;
    }

    public void execute(Runnable runnable) {
        IM.onBg().execute(runnable);
    }

    public void scheduleUI(Runnable runnable) {
        ui.post(runnable);
    }

    public void scheduleUI(Runnable runnable, long delay, TimeUnit unit) {
        // The delay is turned into milliseconds, so a delay of 2 seconds posts after 2000 ms.
        ui.postDelayed(runnable, unit.toMillis(delay));
    }
}
