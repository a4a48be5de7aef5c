/*
 * Receives loader results for AdState.fetch. It first clears the state's fetchListener. It then
 * compares the modification count captured when the fetch began with the current one. A mismatch
 * means setEnabled ran in between, so the result is only logged. Example: a fetch starts at count
 * 3, a disable bumps it to 4, and the result is ignored. On a match, FailureTask applies the data
 * under runSafely.
 */
package com.bravivia.adsdk.internal.impl.state;

import com.bravivia.adsdk.core.Veo;
import com.bravivia.adsdk.internal.callbacks.DataListener;
import com.bravivia.adsdk.internal.callbacks.UiListener;
import com.bravivia.adsdk.internal.impl.Data;

final class FetchCallback
        implements DataListener {
    private final AdState state;
    private final int modification;
    private final UiListener listener;

    private FetchCallback(AdState state, int modification, UiListener listener) {
        this.listener = listener;
        this.state = state;
        this.modification = modification;
    }

    public static DataListener of(AdState state, int modification, UiListener listener) {
        return new FetchCallback(state, modification, listener);
    }

    @Override
    public void onResult(Data data, Exception ex) {
        this.state.pendingTasks.fetchListener = null;
        if (this.modification == this.state.stateInfo.modifications) {
            this.state.log.v(this.state.adKey, "Fetch finished %s", String.valueOf(Veo.or(data, ex)));
            this.state.runSafely(FailureTask.of(this.state, data, this.listener, ex));
        } else {
            this.state.log.w(this.state.adKey, "Fetch ignored");
        }
    }
}
