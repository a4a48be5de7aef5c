package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.internal.callbacks.UiListener;

/**
 * Result callback that, whatever the success flag and result, sets the first entry of a shared
 * boolean array. The array is held by reference, so the write is visible to its other holders.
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
