/*
 * Applies a fetch result to the state and then reports it. applyData runs first with restore
 * false, even for null data. The listener then gets true only when data and a builder exist and no
 * exception came back, with the exception passed as the second argument.
 */
package com.bravivia.adsdk.internal.impl.state;

import com.bravivia.adsdk.core.interfaces.RunnableEx;
import com.bravivia.adsdk.internal.callbacks.UiListener;
import com.bravivia.adsdk.internal.impl.Data;

final class FailureTask
        implements RunnableEx {
    private final AdState state;
    private final Data data;
    private final UiListener listener;
    private final Exception ex;

    private FailureTask(AdState state, Data data, UiListener listener, Exception ex) {
        this.state = state;
        this.data = data;
        this.listener = listener;
        this.ex = ex;
    }

    public static RunnableEx of(AdState state, Data data, UiListener listener, Exception ex) {
        return new FailureTask(state, data, listener, ex);
    }

    @Override
    public void run() throws Exception {
        this.state.applyData(this.data, false);
        this.listener.onUiResult(this.state.data != null && this.state.adBuilder != null && this.ex == null, this.ex);
    }
}
