/*
 * Runnable variant whose run may throw checked exceptions and is marked UI-thread.
 */
package com.bravivia.adsdk.core.interfaces;

import android.support.annotation.UiThread;

public interface RunnableEx {

    @UiThread
    void run() throws Exception;
}
