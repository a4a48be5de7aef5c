/*
 * Keeps a process-wide record of the latest activity lifecycle state and forwards each accepted
 * event to one optional listener. register hooks the Application's activity callbacks, and each
 * callback calls dispatch with its state; creation also runs a CacheTable cleanup afterwards.
 * dispatch, synchronized on the class, tracks the current activity by hash code. Created, Started
 * and Resumed make an activity current and pass it to Veo.setActivity. Later stages from any other
 * activity are dropped. All state is static.
 */
package com.bravivia.adsdk.internal.util.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import com.bravivia.adsdk.core.Veo;
import com.bravivia.adsdk.internal.db.CacheTable;

public class LifecycleTracker {
    /**
     * Starts as NotCreated and then holds the last accepted state, including SaveInstanceState and
     * Destroyed.
     */
    private static LifecycleState state = LifecycleState.NotCreated;
    private static LifecycleListener listener;
    /**
     * Hash code of the activity that last reached Created, Started or Resumed; 0 before any.
     */
    private static int lastActivityHash = 0;

    /**
     * Current lifecycle in terms of Android Activity lifecycle
     * @return current lifecycle stage
     */
    public static LifecycleState getState(){
        return state;
    }

    /**
     * Sets up lifecycle-callbacks and start to receive lifecycle events to manage inner state
     * @param context - bound context
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void register(Context context){
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new LifecycleCallbacks());
    }

    /**
     * Listen every lifecycle event
     * @param listener - lifecycle event receiver
     */
    public static void setListener(LifecycleListener listener){
        LifecycleTracker.listener = listener;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    static synchronized void dispatch(LifecycleState state, Activity activity, Bundle savedInstanceState){
        // Example: A is paused (accepted, A is current), B is created, started and resumed (B
        // becomes current), then A's Stopped arrives with a different hash and a stage past
        // Resumed, so it is ignored and state stays Resumed.
        if (activity.hashCode() != lastActivityHash && state.ordinal() > LifecycleState.Resumed.ordinal()) return;

        LifecycleTracker.state = state;
        // Only Created, Started and Resumed are dispatched below Paused, so only they make an
        // activity current.
        if (state.ordinal() < LifecycleState.Paused.ordinal()) {
            lastActivityHash = activity.hashCode();
            Veo.setActivity(activity);
        }

        // The listener sees only accepted events and is called while the class lock is held.
        if (listener != null)
            listener.onStateChanged(state, activity, savedInstanceState);
    }

    public interface LifecycleListener {
        void onStateChanged(LifecycleState state, Activity activity, @Nullable Bundle savedInstanceState);
    }

    /**
     * dispatch compares ordinals against Resumed and Paused, so the declaration order decides
     * which stages make an activity current and which are filtered.
     */
    public enum LifecycleState {
        NotCreated,
        Created,
        Started,
        Resumed,
        Paused,
        Stopped,
        SaveInstanceState,
        Destroyed
    }

    private static class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            dispatch(LifecycleState.Created, activity, savedInstanceState);
            // Runs after dispatch, so the listener and Veo already see the new activity when the
            // cleanup starts.
            CacheTable.getInstance().cleanup();
        }

        @Override
        public void onActivityStarted(Activity activity) {
            dispatch(LifecycleState.Started, activity, null);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            dispatch(LifecycleState.Resumed, activity, null);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            dispatch(LifecycleState.Paused, activity, null);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            dispatch(LifecycleState.Stopped, activity, null);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {
            dispatch(LifecycleState.SaveInstanceState, activity, savedInstanceState);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            dispatch(LifecycleState.Destroyed, activity, null);
        }
    }

}
