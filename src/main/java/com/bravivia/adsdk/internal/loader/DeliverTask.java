package com.bravivia.adsdk.internal.loader;

import com.bravivia.adsdk.internal.impl.Data;

/**
 * Runs completeLoad on the UI executor with the final data or error for one load state.
 */
final class DeliverTask implements Runnable {

    private final AdLoader loader;
    private final AdLoader.LoadState callback;
    private final Data data;
    private final Exception error;

    private DeliverTask(AdLoader loader, AdLoader.LoadState callback, Data data, Exception error) {
        this.loader = loader;
        this.callback = callback;
        this.data = data;
        this.error = error;
    }

    public static Runnable create(AdLoader loader, AdLoader.LoadState callback, Data data, Exception error) {
        return new DeliverTask(loader, callback, data, error);
    }

    @Override
    public void run() {
        loader.completeLoad(callback, data, error);
    }
}
