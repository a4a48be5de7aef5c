/*
 * Defers onRestoreSnapshot with the state's current snapshot and the saved record. setEnabled runs
 * it through runSafely after applyData and readFrom, so a failing restore schedules ERROR.
 */
package com.bravivia.adsdk.internal.impl.state;

import com.bravivia.adsdk.core.interfaces.RunnableEx;
import com.bravivia.adsdk.internal.db.StateTable;

final class RestoreStateTask
        implements RunnableEx {
    private final AdState state;
    private final StateTable.StateRecord record;

    private RestoreStateTask(AdState state, StateTable.StateRecord record) {
        this.state = state;
        this.record = record;
    }

    public static RunnableEx of(AdState state, StateTable.StateRecord record) {
        return new RestoreStateTask(state, record);
    }

    @Override
    public void run() throws Exception {
        this.state.onRestoreSnapshot(this.state.stateInfo, this.record);
    }
}
