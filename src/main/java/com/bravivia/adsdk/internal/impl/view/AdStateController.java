/*
 * Drives the ad state machine inherited from AdState and renders each state on views held by
 * attached AdContainerViews. Containers join or leave through attach, which bumps
 * stateInfo.modifications; animations scheduled under an older count are dropped. onEvent rejects
 * transitions that isAllowed refuses, records the state, does the work for that state (fetching,
 * creating the ad view, animating entry and exit, timed saves, retrying after errors), then
 * notifies listeners and saves state. View work goes through withView, which acts only on the
 * first attached container. Restoring from a snapshot rebuilds the view synchronously before the
 * saved state is scheduled again.
 */
package com.bravivia.adsdk.internal.impl.view;

import android.animation.Animator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.view.View;

import com.bravivia.adsdk.AdSplash;
import com.bravivia.adsdk.core.Veo;
import com.bravivia.adsdk.internal.db.StateTable;
import com.bravivia.adsdk.internal.callbacks.UiListener;
import com.bravivia.adsdk.internal.callbacks.ViewListener;
import com.bravivia.adsdk.internal.impl.AdStateStore;
import com.bravivia.adsdk.internal.impl.state.AdState;
import com.bravivia.adsdk.internal.impl.state.StateSnapshot;
import com.bravivia.adsdk.internal.impl.config.AdBuilder;
import com.bravivia.adsdk.internal.loader.RestClient;
import com.bravivia.adsdk.internal.util.ui.AnimatorUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.bravivia.adsdk.core.AdState.DELAY;
import static com.bravivia.adsdk.core.AdState.ERROR;
import static com.bravivia.adsdk.core.AdState.FINALIZE;
import static com.bravivia.adsdk.core.AdState.INITIALIZATION;
import static com.bravivia.adsdk.core.AdState.INTERVAL;
import static com.bravivia.adsdk.core.AdState.SHOW;
import static com.bravivia.adsdk.core.AdState.SHOW_ENTRY;
import static com.bravivia.adsdk.core.AdState.SHOW_EXIT;

public class AdStateController extends AdState {
    /**
     * Synchronized list; view actions read only index 0.
     */
    public List<AdContainerView> attachedViews = Collections.synchronizedList(new ArrayList<AdContainerView>());

    public AdStateController(String adKey, String placementId, String slotId) {
        super(adKey, placementId, slotId);
    }

    @SuppressWarnings("unchecked")
    synchronized <Y extends DisplayAdView<?>> void withView(boolean rendered, boolean require, ViewListener onReady) throws Exception {
        if (attachedViews.size() > 0) {
            AdContainerView container = attachedViews.get(0);
            if (container.inner() != null || rendered)
                onReady.onViewReady(container.inner(), container);
        } else if (require)
            throw new IllegalStateException("Expected some views to be attached");
    }

    <Y extends DisplayAdView<?>> void withAnyView(ViewListener onReady) throws Exception {
        withView(false, false, onReady);
    }

    @NonNull
    AdStateController attach(AdContainerView container, boolean attachOrDetach) {
        AdStateController presenter = this;
        // Attaching while the cycle already runs only adds the container; the cycle goes on.
        if (attachOrDetach && enabled) {
            if (!attachedViews.contains(container)) attachedViews.add(container);
            return presenter;
        }
        if (adBuilder != null && adBuilder.getAdType() == AdBuilder.AdFormat.SPLASH) {
            log.v(adKey, "attach add type is SPLASH, return");
        } else {
            // Any animateState call scheduled with the old count now does nothing.
            stateInfo.modifications++;
            pendingTasks.closeQuietly();
            if (attachOrDetach) {
                // Removed from the store's other bindings before it is added here, and the cycle
                // is then enabled.
                AdStateStore.detachFromAdView(container);
                attachedViews.add(container);
                setEnabled(true);
            } else {
                // The view's state is saved while the view is still attached.
                setEnabled(false);
                AdStateStore.detachFromAdView(container);
            }
            log.i(adKey, "Attach %s %s", String.valueOf(container), String.valueOf(attachOrDetach));
            // On detach the container receives the store's lookup for null ids instead of this
            // controller.
            if (!attachOrDetach)
                presenter = AdStateStore.getForAdView(null, null, null);
        }
        return presenter;
    }

    @SuppressWarnings("unchecked")
    protected void scheduleState(final int nextState, final UiListener onEvent) throws Exception {
        // The count is taken now. If an attach or detach happens before animateState runs, the
        // counts differ and onEvent is never called. For example, captured 3, current 4.
        final int modifications = stateInfo.modifications;
        withAnyView(PresenterIndexedViewAction.create(this, nextState, onEvent, modifications));
    }

    void animateState(int nextState, UiListener onEvent, int modifications, DisplayAdView view, AdContainerView container) throws Exception {
        // ignored when views were attached or detached in the meantime
        if (modifications == stateInfo.modifications) {
            // A closed ad reports success without animating, so the cycle keeps advancing.
            if (view.isAdClosed()) {
                onEvent.onUiResult(true, null);
            } else {
                // The animator is chosen per state from the container's pair and kept in
                // pendingTasks while it runs; the helper clears it if it is cancelled.
                Animator animator = AnimatorUtils.loadAnimator(container.getAnimations().select(nextState), view);
                pendingTasks.animator = animator;
                // The view is created GONE in restoreView and becomes visible only here, as its
                // animation starts.
                view.setVisibility(View.VISIBLE);
                animator.addListener(new AdViewPresenterHelper(this, onEvent));
                animator.start();
            }
        }
    }

    @Override
    @UiThread
    protected synchronized void onEvent(int event, Object value) throws Exception {
        // Refused transitions return before anything is recorded, notified or saved.
        if (!isAllowed(event, stateInfo.current)) {
            log.i(adKey, "Prevented incorrect H!State: " + event);
            return;
        }

        log.i(adKey, "Entering state %d, %d ms has passed from last state", event, System.currentTimeMillis() - stateInfo.stateEnterTime);
        // The new state is recorded before onPerformEvent, so the views and helpers read the state
        // being entered.
        stateInfo.setCurrentState(event);
        onPerformEvent(event, value);
        //noinspection SwitchStatementWithoutDefaultBranch
        switch (event) {
            case INITIALIZATION:
                fetch(wrapCallback(PresenterReadyCallback.create(this)));
                break;
            case DELAY:
                final long presentDelay = computeDuration(DELAY);
                onRestore(null, wrapCallback(PresenterTimedResultCallback.create(this, presentDelay)));
                break;
            case SHOW_ENTRY:
                // For splash ads, SHOW is scheduled at once and the entry animation is still
                // scheduled after it.
                if (adBuilder.getAdType() == AdBuilder.AdFormat.SPLASH)
                    scheduleEvent(SHOW, 0, null);
                scheduleState(8, wrapCallback(PresenterResponseCallback.create(this)));
                break;
            case SHOW:
                // Splash ads hand off to AdSplash and return early, which skips onAfterEvent and
                // saveState for this event.
                if (adBuilder.getAdType() == AdBuilder.AdFormat.SPLASH) {
                    log.w(adKey, "Splash placement detected in AdView, this is allowed but not recommended");
                    AdSplash splash = new AdSplash(adKey);
                    AdStateStore.getForAdSplash(adKey, placementId, slotId).setIntegration(data);
                    splash.requestAd(SplashReadyHandler.getInstance());
                    return;
                }
                final long displayedDelay = computeDuration(SHOW);
                onSave(true, wrapCallback(PresenterTimedCallback.create(this, displayedDelay)));
                break;
            case SHOW_EXIT:
                timer.reset();
                if (adBuilder.getAdType() == AdBuilder.AdFormat.SPLASH)
                    scheduleEvent(INTERVAL, 0, null);
                // With no repeats left, the next cycle restarts from INITIALIZATION, so the loader
                // prefetches now.
                if (stateInfo.repeatCount <= 0) {
                    RestClient.getLoader().prefetch(adKey, slotId);
                }
                scheduleState(16, wrapCallback(PresenterCompletionCallback.create(this)));
                break;
            case INTERVAL:
                onSave(false, wrapCallback(PresenterResultCallback.create(this)));
                break;
            case FINALIZE:
                runSafely(PresenterTaskRunnable.create(this));
                break;
            case ERROR:
                runQuietly(PresenterStartTask.create(this));
                // Only Exception values are printed; either way, INITIALIZATION is retried after
                // the ERROR duration.
                if (value instanceof Exception)
                    ((Exception) value).printStackTrace();
                scheduleEvent(INITIALIZATION, computeDuration(ERROR), null);
                break;
        }
        onAfterEvent(event, value);
        saveState(false);
    }

    /**
     * Example: repeatCount 2 becomes 1 and DELAY is scheduled. At 0, or any negative count, the
     * start runnable runs and INITIALIZATION is scheduled with no wait.
     */
    void repeatOrRestart() throws Exception {
        if (stateInfo.repeatCount <= 0) {
            runQuietly(PresenterStartRunnable.create(this));
            scheduleEvent(INITIALIZATION, 0L, null);
        } else {
            log.v(adKey, "Ad will be repeated %d more times", stateInfo.repeatCount);
            stateInfo.repeatCount -= 1L;
            scheduleEvent(DELAY, 0L, null);
        }
    }

    @Override
    protected void onRestore(final Bundle state, final UiListener onEvent) throws Exception {
        // Splash ads need no view, so success is reported at once.
        if (adBuilder.getAdType() == AdBuilder.AdFormat.SPLASH) {
            log.v(adKey, "Splash form loaded view is not required");
            onEvent.onUiResult(true, null);
        } else
            withView(true, true, PresenterBundleViewAction.create(this, state, onEvent));
    }

    /**
     * Existing children are removed, which makes the new view child 0, the one inner() returns.
     * addView also triggers a layout refresh. DELAY is pushed to the view before success is
     * reported.
     */
    void restoreView(Bundle state, AdContainerView container, UiListener onEvent) throws Exception {
        View created = adBuilder.createAdView(Veo.context(), state, data, adKey);
        created.setVisibility(View.GONE);
        container.removeAllViews();
        container.addView(created);
        requestState(DELAY);
        onEvent.onUiResult(true, null);
    }

    @Override
    protected synchronized void onRestoreSnapshot(final StateSnapshot snapshot, StateTable.StateRecord record) throws Exception {
        // A snapshot past DELAY had a view, so it is rebuilt from viewState. The callback must set
        // the flag before onRestore returns, or this throws.
        if (snapshot.current > DELAY) {
            final boolean[] result = {false};
            onRestore(snapshot.viewState, FlagArrayResultCallback.create(result));
            if (!result[0])
                throw new IllegalStateException("Failed to initialize ad from saved content");
        }
        withAnyView(HostViewAction.create(snapshot));
        // The saved state becomes lastEvent and is scheduled again with no wait.
        lastEvent = snapshot.current;
        scheduleEvent(lastEvent, 0, null);
    }

    static void replayState(StateSnapshot snapshot, DisplayAdView view) throws Exception {
        // replays the restored state on the view for each passed step
        List<Integer> replayable = Arrays.asList(SHOW_ENTRY, SHOW, SHOW_EXIT);
        // changeState receives snapshot.current once for each listed step whose constant is
        // smaller than it, not the step itself.
        int[] steps = {DELAY, SHOW_ENTRY, SHOW, SHOW_EXIT, INTERVAL};
        // A closed view whose saved state is outside the show states only counts DELAY and
        // INTERVAL.
        if (!replayable.contains(snapshot.current) && view.isAdClosed()) {
            steps = new int[]{DELAY, INTERVAL};
        }
        for (int step : steps) {
            if (snapshot.current > step) {
                view.changeState(snapshot.current);
            }
        }
    }

    @Override
    protected void onSave(final boolean notify, final UiListener notifyEvent) {
        // The view is shown only on the visible save of an ad that is still open. The step completes
        // even when no view is attached.
        runSafely(PresenterBooleanRunnable.create(this, notify, notifyEvent));
    }

    @Override
    protected void onStart() throws Exception {
        // After the base start, the default action is applied to the first container if there is
        // one.
        super.onStart();
        withAnyView(ViewDefaultAction.getInstance());
    }

    @Override
    protected void onPerformEvent(int nextEvent, Object value) throws Exception {
        super.onPerformEvent(nextEvent, value);
        // The view gets the new state before the singleton action runs on it.
        requestState(nextEvent);
        withAnyView(ViewSingletonAction.getInstance());
    }

    @SuppressWarnings("unchecked")
    void requestState(final int nextEvent) throws Exception {
        withAnyView(IndexViewAction.create(nextEvent));
    }

    @Override
    protected void adjustTimeLeft(boolean subtractElapsed) throws Exception {
        super.adjustTimeLeft(subtractElapsed);
        withAnyView(PresenterViewAction.create(this));
    }

    @Override
    protected void onAfterEvent(final int nextEvent, final Object value) throws Exception {
        super.onAfterEvent(nextEvent, value);
        // Listeners are notified even while the container has no ad child, and nothing happens
        // when no container is attached.
        withView(true, false, IndexedViewAction.create(nextEvent, value));
    }

    static void notifyListeners(int nextEvent, Object value, AdContainerView container) throws Exception {
        container.getEvents().notifyState(nextEvent);
        // The error is forwarded only for ERROR with a null or Exception value; a null value
        // reaches notifyError as null.
        if (nextEvent == ERROR && (value == null || value instanceof Exception)) {
            container.getEvents().notifyError((Exception) value);
        }
    }

    @Override
    protected boolean canRestore() {
        // Restoring is allowed unless the runnable sets the flag to false.
        final AtomicBoolean yes = new AtomicBoolean(true);
        runQuietly(PresenterFlagRunnable.create(this, yes));
        return yes.get();
    }

    @Override
    public AdState setEnabled(boolean enabled) {
        // An unchanged flag returns early, so the base setEnabled runs only on a real change.
        if (enabled == this.enabled)
            return this;
        return super.setEnabled(enabled);
    }
}
