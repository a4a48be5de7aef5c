/*
 * Runnable that carries one fetch outcome to AdLoader.completeLoad; ResultForwarder posts it to
 * the UI executor, so completeLoad runs on that thread.
 */
package com.bravivia.adsdk.internal.loader;

import com.bravivia.adsdk.internal.impl.Data;

final class DeliverTask implements Runnable {

    private final AdLoader loader;
    private final AdLoader.LoadState state;
    private final Data data;
    private final Exception error;

    private DeliverTask(AdLoader loader, AdLoader.LoadState state, Data data, Exception error) {
        this.loader = loader;
        this.state = state;
        this.data = data;
        this.error = error;
    }

    public static Runnable create(AdLoader loader, AdLoader.LoadState state, Data data, Exception error) {
        return new DeliverTask(loader, state, data, error);
    }

    /**
     * Passes the data and error unchanged; completeLoad decides what is stored and who is
     * notified.
     */
    @Override
    public void run() {
        loader.completeLoad(state, data, error);
    }
}
