/*
 * Calls a listener's onUiResult with true and a stored result. ResultCallback runs it through
 * runSafely, so an exception from the listener becomes an ERROR event instead of propagating.
 */
package com.bravivia.adsdk.internal.impl.state;

import com.bravivia.adsdk.core.interfaces.RunnableEx;
import com.bravivia.adsdk.internal.callbacks.UiListener;

final class CallbackNotifyTask
        implements RunnableEx {
    private final UiListener listener;
    private final Object result;

    private CallbackNotifyTask(UiListener listener, Object result) {
        this.listener = listener;
        this.result = result;
    }

    public static RunnableEx of(UiListener listener, Object result) {
        return new CallbackNotifyTask(listener, result);
    }

    @Override
    public void run() throws Exception {
        this.listener.onUiResult(true, this.result);
    }
}
