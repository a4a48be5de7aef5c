/*
 * Wraps a UiListener for AdState.wrapCallback. A false result or a Throwable second argument
 * schedules ERROR at once with that value. Otherwise the wrapped listener is called through
 * CallbackNotifyTask under runSafely; with a null listener, success is simply dropped.
 */
package com.bravivia.adsdk.internal.impl.state;

import com.bravivia.adsdk.internal.callbacks.UiListener;

import static com.bravivia.adsdk.core.AdState.ERROR;

final class ResultCallback
        implements UiListener{
    private final AdState state;
    private final UiListener listener;

    private ResultCallback(AdState state, UiListener listener) {
        this.state = state;
        this.listener = listener;
    }

    public static UiListener of(AdState state, UiListener listener) {
        return new ResultCallback(state, listener);
    }

    @Override
    public void onUiResult(boolean result, Object error) throws Exception {
        if (!result || error instanceof Throwable) {
            this.state.scheduleEvent(ERROR, 0L, error);
            return;
        }
        if (this.listener != null) {
            this.state.runSafely(CallbackNotifyTask.of(this.listener, error));
        }
    }
}
