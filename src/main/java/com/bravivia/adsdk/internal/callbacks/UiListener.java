/*
 * Callback run on the UI thread with a boolean result and a state object; it may throw.
 */
package com.bravivia.adsdk.internal.callbacks;

import android.support.annotation.UiThread;

public interface UiListener {

    @UiThread
    void onUiResult(boolean result, Object state) throws Exception;

}
