/*
 * Background step after a successful parse: caches the ad's media for the hash, then reports the
 * data, or reports the caching failure with null data. Only the callback's loader is used.
 */
package com.bravivia.adsdk.internal.loader;

import com.bravivia.adsdk.internal.callbacks.DataListener;
import com.bravivia.adsdk.internal.impl.Data;

final class ParseTask implements Runnable {
    private final RequestCallback callback;
    private final Data data;
    private final String hash;
    private final DataListener listener;

    private ParseTask(RequestCallback callback, Data data, String hash, DataListener listener) {
        this.callback = callback;
        this.data = data;
        this.hash = hash;
        this.listener = listener;
    }

    public static Runnable create(RequestCallback callback, Data data, String hash, DataListener listener) {
        return new ParseTask(callback, data, hash, listener);
    }

    @Override
    public void run() {
        try {
            callback.loader.cacheMedia(data, hash);
            // Reached only after cacheMedia returns without throwing.
            listener.onResult(data, null);
        } catch (Exception e) {
            listener.onResult(null, e);
        }
    }
}
