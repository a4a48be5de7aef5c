/*
 * Base state machine for one ad slot, driven by events posted to the UI thread. setEnabled starts
 * it: it restores a saved StateTable record or schedules INITIALIZATION, and when disabling it
 * cancels pending work and saves. scheduleEvent cancels the pending task in pendingTasks before
 * posting a ScheduledTask, so at most one event waits at a time. Fetches go through RestClient
 * with a FetchCallback tagged by stateInfo.modifications, so results arriving after an enable or
 * disable are dropped. Exceptions caught by runSafely schedule ERROR, whose wait comes from a
 * BackoffCounter seeded by the data's error standby.
 */
package com.bravivia.adsdk.internal.impl.state;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import com.bravivia.adsdk.BraviViaLog;
import com.bravivia.adsdk.core.Veo;
import com.bravivia.adsdk.core.interfaces.RunnableEx;
import com.bravivia.adsdk.internal.callbacks.UiListener;
import com.bravivia.adsdk.internal.impl.AdStateStore;
import com.bravivia.adsdk.internal.impl.Data;
import com.bravivia.adsdk.internal.impl.config.AdBuilder;
import com.bravivia.adsdk.internal.impl.view.AdResourceHolder;
import com.bravivia.adsdk.internal.impl.view.AdStateController;
import com.bravivia.adsdk.internal.loader.RestClient;
import com.bravivia.adsdk.internal.db.CacheTable;
import com.bravivia.adsdk.internal.db.StateTable;
import com.bravivia.adsdk.internal.util.BackoffCounter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.bravivia.adsdk.core.AdState.DELAY;
import static com.bravivia.adsdk.core.AdState.ERROR;
import static com.bravivia.adsdk.core.AdState.FINALIZE;
import static com.bravivia.adsdk.core.AdState.INITIALIZATION;
import static com.bravivia.adsdk.core.AdState.INTERVAL;
import static com.bravivia.adsdk.core.AdState.SHOW;
import static com.bravivia.adsdk.core.AdState.SHOW_ENTRY;
import static com.bravivia.adsdk.core.AdState.SHOW_EXIT;

/**
 * 广告的状态控制类
 */
public abstract class AdState {


    public AdBuilder adBuilder;

    protected boolean enabled;

    public final BraviViaLog log;

    public String adKey;

    protected String placementId;

    protected String slotId;
    /**
     * -4 means no resumed event; any other value makes computeDuration return the stored time left
     * once and then reset this field, and lets isAllowed accept that event.
     */
    protected int lastEvent = -4;
    public Data data;
    public AdResourceHolder pendingTasks;
    public StateSnapshot stateInfo;
    protected BackoffCounter timer;

    /**
     * 构造方法
     */
    protected AdState(String adKey, String placementId, String slotId) {
        this.adKey = adKey;
        this.placementId = placementId;
        this.slotId = slotId;
        this.log = new BraviViaLog(this instanceof AdStateController ? "ViewState" : "SplashState");
        this.stateInfo = new StateSnapshot();
        this.stateInfo.setCurrentState(INITIALIZATION);
        // Base of 30000 ms until applyData replaces it with one built from the data's
        // errorStandbyMs.
        this.timer = new BackoffCounter(30000, 5);
        this.pendingTasks = new AdResourceHolder(StringSupplier.of(adKey), this.log);
    }

    /**
     * 计算进入某种状态的时间
     */
    @SuppressLint(value = "SwitchIntDef")
    public long computeDuration(int event) {
        // Resuming skips recomputation: for example, a restored snapshot with 4000 ms left yields
        // 4000 ms, not a fresh full duration.
        if (this.lastEvent != -4) {
            this.lastEvent = -4;
            return this.stateInfo.stateTimeLeft;
        }
        switch (event) {
            case ERROR: {
                // ERROR waits take successive values from the counter, so repeated errors read the
                // next value each time.
                this.stateInfo.stateTimeLeft = this.timer.next();
                break;
            }
            case DELAY: {
                // DELAY, SHOW and INTERVAL read data directly, so data must be set before these
                // events; a JSON show time of 0 arrives here as Long.MAX_VALUE.
                this.stateInfo.stateTimeLeft = this.data.delayMs;
                break;
            }
            case SHOW: {
                this.stateInfo.stateTimeLeft = this.data.showTimeMs;
                break;
            }
            case INTERVAL: {
                this.stateInfo.stateTimeLeft = this.data.intervalMs;
                break;
            }
            default: {
                // Every other event gets 0 ms and runs at once.
                this.stateInfo.stateTimeLeft = 0L;
            }
        }
        return this.stateInfo.stateTimeLeft;
    }


    /**
     * 规划状态计划
     */
    public synchronized void scheduleEvent(int state, long delay, Object payload) {
        // Cancelling first means a new event replaces the pending one instead of queuing behind
        // it; synchronized keeps cancel and replace together for one instance.
        this.pendingTasks.closeQuietly();
        this.pendingTasks.pendingFuture = Veo.onUi().schedule(ScheduledTask.of(this, state, payload), delay, TimeUnit.MILLISECONDS);
    }


    @UiThread
    protected synchronized void onEvent(int type, Object payload) throws Exception {
    }

    protected void onRestore(Bundle bundle, UiListener callback) throws Exception {
        callback.onUiResult(true, null);
    }

    /**
     * 运行某个任务
     */
    public void runSafely(RunnableEx task) {
        try {
            task.run();
        } catch (Exception ex) {
            this.log.ex(ex);
            // Any failure becomes an immediate ERROR event carrying the exception as payload.
            this.scheduleEvent(ERROR, 0, ex);
        }
    }


    protected void fetch(UiListener listener) {
        // Captures the modification count now; FetchCallback compares it on return to detect an
        // enable or disable in between.
        int currentModification = this.stateInfo.modifications;
        this.pendingTasks.fetchListener = FetchCallback.of(this, currentModification, listener);
        RestClient.getLoader().load(this.adKey, this.slotId, this.pendingTasks.fetchListener);
    }

    /**
     * 申请数据
     */
    protected void applyData(Data data, boolean restore) {
        // Drops the saved state record and every CacheTable entry for the key not listed by the
        // data; with Data's own empty getCached list, none are kept.
        StateTable.getInstance().delete(this.adKey);
        List<String> cached = data != null ? data.getCached() : new ArrayList<String>();
        CacheTable.getInstance().removeUnlisted(this.adKey, cached);
        this.data = data;
        if (this.data != null) {
            // The builder is chosen by the data's ad type; with null data the lookup uses -1.
            this.adBuilder = AdStateStore.get(this.data.getType());
            this.timer = new BackoffCounter(this.data.errorStandbyMs, 5);
            // On restore, the repeat count and view state read from the record are kept; fresh
            // data resets both.
            if (!restore) {
                this.stateInfo.repeatCount = this.data.repeatCount;
                this.stateInfo.viewState = new Bundle();
            }
        } else {
            this.data = null;
            this.adBuilder = AdStateStore.get(-1);
            this.stateInfo.viewState = new Bundle();
        }
    }

    protected synchronized void onRestoreSnapshot(StateSnapshot stateInfo, StateTable.StateRecord stateRecord) throws Exception {

    }

    /**
     * 保持状态
     */
    protected void saveState(boolean subtractElapsed) {
        log.v(adKey, "State for %s has been saved", Veo.or(adKey, ""));
        // Time left is adjusted before the snapshot is written, so the saved value already has
        // elapsed time removed; runQuietly lets the save continue if adjusting throws.
        this.runQuietly(StateTimeTask.of(this, subtractElapsed));

        StateTable.getInstance().save(this.adKey, this.data, this.stateInfo.writeTo(new Bundle()));
    }

    protected void onSave(boolean destroying, UiListener listener) throws Exception {
        listener.onUiResult(true, null);
    }

    /**
     * 是否已启用
     */
    protected boolean isEnabled() {
        return this.enabled;
    }

    /**
     * 是否允许切换event状态
     */
    protected boolean isAllowed(int event, int current) {
        // Accepts the resumed event, INITIALIZATION or ERROR from any state, the event whose
        // constant is exactly one above current, or DELAY after FINALIZE to start another cycle.
        return this.lastEvent == event || event == INITIALIZATION || event == ERROR || event - 1 == current || current == FINALIZE && event == DELAY;
    }


    protected UiListener wrapCallback(UiListener callback) {
        // Failures reported to the returned listener turn into ERROR events instead of reaching
        // the caller.
        return ResultCallback.of(this, callback);
    }

    @CallSuper
    protected void onStart() throws Exception {
    }

    @CallSuper
    protected void onPerformEvent(int type, Object args) throws Exception {
    }

    /**
     * 执行无异常的runnable
     */
    public void runQuietly(RunnableEx runnable) {
        try {
            runnable.run();
        } catch (Exception ex) {
        }
    }


    @CallSuper
    protected void adjustTimeLeft(boolean subtractElapsed) throws Exception {
        if (subtractElapsed) {
            // Example: 10000 ms left and state entered 3000 ms ago leaves 7000 ms.
            stateInfo.stateTimeLeft -= System.currentTimeMillis() - this.stateInfo.stateEnterTime;
        }
    }

    @CallSuper
    protected void onAfterEvent(int type, Object args) throws Exception {
    }

    protected boolean canRestore() {
        return true;
    }

    /**
     * 开始广告的间隔时间
     */
    public void requestIntervalState() {
        // When enabled the exit runs now as a SHOW_EXIT event; when disabled, INTERVAL is only
        // recorded and saved so the next enable resumes there.
        if (this.isEnabled()) {
            this.scheduleEvent(SHOW_EXIT, 0L, null);
        } else {
            this.stateInfo.setCurrentState(INTERVAL);
            this.saveState(true);
        }
    }


    public AdState setEnabled(boolean value) {
        this.enabled = value;
        // Bumping the counter makes any fetch still in flight be ignored by FetchCallback.
        this.stateInfo.modifications++;

        if (value) {
            boolean canRestore = this.canRestore();
            StateTable.StateRecord record = StateTable.getInstance().get(this.adKey);
            // Restore needs canRestore, a record and its data. applyData runs with restore true so
            // it keeps the snapshot fields, then readFrom loads them, including the saved
            // modification count.
            if (canRestore && record != null && record.getData() != null) {
                this.log.i(this.adKey, "Trying to restore saved state.");
                this.applyData(record.getData(), true);
                this.stateInfo.readFrom(record.getExtras());
                this.runSafely(RestoreStateTask.of(this, record));
            } else {
                this.scheduleEvent(INITIALIZATION, 0L, null);
            }
        } else {
            // Disabling cancels the pending event and saves with elapsed time subtracted.
            this.pendingTasks.closeQuietly();
            this.saveState(true);
        }
        return this;
    }

    public boolean shouldShowFullSize() {
        return this.stateInfo.current == SHOW_ENTRY
                || this.stateInfo.current == SHOW_EXIT
                || this.stateInfo.current == SHOW;
    }
}
