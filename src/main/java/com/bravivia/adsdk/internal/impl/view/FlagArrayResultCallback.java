package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.internal.callbacks.UiListener;

/**
 * Relays results with a shared boolean array to the AdStateController step it stands for. The array is held
 * by reference, so writes are visible to its other holders.
 */
final class FlagArrayResultCallback implements UiListener {
    private final boolean[] flags;

    private FlagArrayResultCallback(boolean[] flags) {
        this.flags = flags;
    }

    public static UiListener create(boolean[] flags) {
        return new FlagArrayResultCallback(flags);
    }

    @Override
    public void onUiResult(boolean success, Object result) throws Exception {
        this.flags[0] = true;
    }
}
