/* Stand-in for com.inverce.mod.core (not served here): a working replacement written from the app's calls. */
package com.inverce.mod.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's context and executors. IMInitializer, a manifest provider, sets it up at start. */
public final class IM {
    private static Application application;
    private static WeakReference<Activity> activity = new WeakReference<>(null);
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
    private static final Executor UI = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    private IM() {
    }

    static void init(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity created, Bundle savedInstanceState) {
                activity = new WeakReference<>(created);
            }

            @Override
            public void onActivityStarted(Activity started) {
            }

            @Override
            public void onActivityResumed(Activity resumed) {
                activity = new WeakReference<>(resumed);
            }

            @Override
            public void onActivityPaused(Activity paused) {
            }

            @Override
            public void onActivityStopped(Activity stopped) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity destroyed) {
                if (activity.get() == destroyed) activity = new WeakReference<>(null);
            }
        });
    }

    /** The current activity, else the application. */
    public static Context context() {
        Activity current = activity.get();
        return current != null ? current : application;
    }

    public static Executor onBg() {
        return BACKGROUND;
    }

    public static Executor onUi() {
        return UI;
    }
}
