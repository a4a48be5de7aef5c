/*
 * Drives one splash ad as a state machine: each event must pass isAllowed, is recorded as current,
 * then runs its case, which schedules the next event directly or from a UI callback. The normal
 * path is INITIALIZATION (apply integration data or fetch), DELAY (build the container),
 * SHOW_ENTRY, SHOW (ask the attached SplashBuilder to show), SHOW_EXIT, INTERVAL (dismiss) and
 * FINALIZE; ERROR waits and restarts at INITIALIZATION. The builder, container, showCallback and
 * integration data are shared with this package's task and callback classes.
 */
package com.bravivia.adsdk.internal.impl.splash;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

import com.bravivia.adsdk.core.Veo;
import com.bravivia.adsdk.internal.callbacks.UiListener;
import com.bravivia.adsdk.internal.impl.AdStateStore;
import com.bravivia.adsdk.internal.impl.Data;
import com.bravivia.adsdk.internal.impl.state.AdState;

import static com.bravivia.adsdk.core.AdState.DELAY;
import static com.bravivia.adsdk.core.AdState.ERROR;
import static com.bravivia.adsdk.core.AdState.FINALIZE;
import static com.bravivia.adsdk.core.AdState.INITIALIZATION;
import static com.bravivia.adsdk.core.AdState.INTERVAL;
import static com.bravivia.adsdk.core.AdState.SHOW;
import static com.bravivia.adsdk.core.AdState.SHOW_ENTRY;
import static com.bravivia.adsdk.core.AdState.SHOW_EXIT;

public class AdSplashHandler extends AdState
{

    private SplashBuilder builder;

    /**
     * Replaced on each onSave and called by PresentTask once the container is on screen; at SHOW
     * it is the IntervalCallback.
     */
    UiListener showCallback;

    /**
     * Run at most once, on the next hide, then cleared.
     */
    private Runnable dismissListener;

    DisplaySplashContainer<?> container;
    /**
     * Data from an integrating ad view; when set together with a builder, INITIALIZATION uses it
     * instead of fetching.
     */
    @Nullable Data integration = null;

    public AdSplashHandler(String adKey, String placementId, String slotId)
    {
        super(adKey, placementId, slotId);
    }

    @UiThread
    @Override
    synchronized protected void onEvent(int state, Object arg) throws Exception
    {
        // A rejected event returns before setCurrentState, onPerformEvent and saveState, so the
        // machine stays where it was.
        if (!isAllowed(state, stateInfo.current)) {
            log.i(adKey, "Prevented incorrect H!State: " + state);
            return;
        }

        log.i(adKey, "Entering state %d, %d ms has passed from last state", state, System.currentTimeMillis() - stateInfo.stateEnterTime);
        // Recorded before onPerformEvent and the case run, so both see the new state as current.
        stateInfo.setCurrentState(state);

        onPerformEvent(state, arg);
        switch (state)
        {
            case ERROR:
            {
                // Run onStart
                runQuietly(ShowTask.of(this));
                if (arg instanceof Exception) {
                    ((Exception) arg).printStackTrace();
                }
                // After the error duration the cycle restarts with a fresh INITIALIZATION.
                scheduleEvent(INITIALIZATION, computeDuration(ERROR), null);
                break;
            }

            case INITIALIZATION:
            {
                if (integration != null && builder != null) {
                    applyData(integration, false);
                    scheduleEvent(DELAY, 0, null); // make next event immediately
                    break;
                }

                // ShowViewCallback moves to DELAY once fetch reports back.
                fetch(wrapCallback(ShowViewCallback.of(this)));
                break;
            }

            case DELAY:
            {
                // Create the splash container
                onRestore(null,
                    wrapCallback(ShowReadyCallback.of(this)));
                break;
            }

            case SHOW_ENTRY:
            {
                scheduleEvent(SHOW, 0, null);
                break;
            }

            // Show ad
            case SHOW:
            {
                // showCallback becomes an IntervalCallback holding the SHOW duration, so SHOW_EXIT
                // follows that long after the container is presented.
                onSave(true,
                    wrapCallback(IntervalCallback.of(this, computeDuration(SHOW))));
                break;
            }

            case SHOW_EXIT:
            {
                // Only the timer is reset here; the hide itself happens in state 5. However the
                // splash closed, the store entry for an integrating ad view starts its interval.
                timer.reset();
                if (integration != null) {
                    AdStateStore.getForAdView(adKey, placementId, slotId)
                        // request interval start
                        .requestIntervalState();
                }

                scheduleEvent(INTERVAL, 0, null);
                break;
            }

            // Hide the ad
            case INTERVAL:
            {
                // Dismisses the container and, through FinishCallback, reaches FINALIZE after the
                // INTERVAL duration.
                onSave(false,
                    wrapCallback(FinishCallback.of(this)));
                break;
            }

            case FINALIZE:
            {
                // Cleared so the next INITIALIZATION fetches unless setIntegration supplies new
                // data.
                integration = null;
                setEnabled(false);
                // Runs onStart once no repeats are left, otherwise counts one down
                runSafely(RepeatTask.of(this));
                break;
            }

        }

        onAfterEvent(state, arg);
        saveState(false);
    }

    @Override
    protected void onRestore(Bundle savedState, UiListener callback) throws Exception
    {
        // savedState reaches the container as its extras, and DELAY passes null; builder must be
        // attached, since its showNavigationBar is read next.
        container = adBuilder.createSplashContainer(Veo.context(), savedState, data, adKey, slotId);
        container.setShowNavigationBar(builder.showNavigationBar);
        // Always reports success, so DELAY moves on to SHOW_ENTRY.
        callback.onUiResult(true, null);
    }

    @Override
    protected void onSave(boolean show, UiListener callback) throws Exception
    {
        log.i(adKey, "onShowView, shouldShow: " + show);
        this.showCallback = callback;
        // With no builder attached neither branch runs and the callback is never called, so no
        // next state is scheduled.
        if (builder != null) {
            if (show) {
                // The builder shows at once or defers to its ready listener; either way the
                // callback waits for continueShow.
                builder.showWhenReady();
            } else {
                if (container != null) {
                    container.dismiss();
                }
                if (dismissListener != null) {
                    dismissListener.run();
                    dismissListener = null;
                }
                // Hiding completes synchronously, so the callback fires right away.
                callback.onUiResult(true, null);
            }
        }
    }

    /**
     * Drops tasks queued for any earlier builder, and re-enables the handler that state 6
     * disabled.
     */
    public AdSplashHandler attach(SplashBuilder splashBuilder)
    {
        pendingTasks.closeQuietly();
        setEnabled(true);
        this.builder = splashBuilder;
        return this;
    }

    @Override
    protected void onStart() throws Exception {
        super.onStart();
    }

    @Override
    protected boolean canRestore() {
        return false;
    }

    void continueShow() {
        log.i(adKey, "Continuing to show ad");
        // Ignored until onSave has stored a callback, which first happens at SHOW.
        if (showCallback != null) {
            runSafely(PresentTask.of(this));
        }
    }

    void requestClose() {
        // Same transition as a user close; SplashBuilder.close reaches it.
        scheduleEvent(SHOW_EXIT, 0, null);
    }

    /**
     * A user close moves to state 4 at once.
     */
    public void handleUserAdClosed()
    {
        scheduleEvent(SHOW_EXIT, 0, null);
    }

    public void setDismissListener(Runnable dismissListener)
    {
        this.dismissListener = dismissListener;
    }

    public AdSplashHandler setIntegration(Data integration)
    {
        // Read at the next INITIALIZATION; FINALIZE clears it.
        this.integration = integration;
        return this;
    }
}
