/*
 * Registers lifecycle callbacks on the application and keeps a weak reference to the latest
 * created or resumed activity, cleared when that activity is destroyed. init must run before the
 * first activity is created, or that creation is not seen.
 */
package com.evlerex.tools;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps the current activity. It is recorded from onActivityCreated on, because MainActivity's
 * onCreate already asks for it.
 */
public class Lifecycle {
    /**
     * Weak, so this field never keeps a finished activity alive, and getActivity can therefore
     * return null.
     */
    private static WeakReference<Activity> activity = new WeakReference<>(null);

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity created, Bundle savedInstanceState) {
                activity = new WeakReference<>(created);
            }

            @Override
            public void onActivityStarted(Activity started) {
            }

            @Override
            public void onActivityResumed(Activity resumed) {
                // Resuming sets it again, so returning to an earlier activity makes that activity
                // current once more.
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
                // Cleared only if the destroyed activity is still the current one. When A opens B
                // and B is resumed, destroying A leaves B in place.
                if (activity.get() == destroyed) {
                    activity = new WeakReference<>(null);
                }
            }
        });
    }

    public static Activity getActivity() {
        return activity.get();
    }
}
