/*
 * Runnable that builds the ad request for a hash and optional id and enqueues it; OkHttp runs the
 * call on its own threads and reports to a RequestCallback holding the forwarding listener.
 */
package com.bravivia.adsdk.internal.loader;

import com.bravivia.adsdk.internal.callbacks.DataListener;

final class RequestTask implements Runnable {

    private final AdLoader loader;
    private final String hash;
    private final String id;
    private final DataListener listener;

    private RequestTask(AdLoader loader, String hash, String id, DataListener listener) {
        this.loader = loader;
        this.hash = hash;
        this.id = id;
        this.listener = listener;
    }

    public static Runnable create(AdLoader loader, String hash, String id, DataListener listener) {
        return new RequestTask(loader, hash, id, listener);
    }

    @Override
    public void run() {
        AdLoader.log.v("Requesting new ad");
        // Runs on the background executor because buildRequest reads device identifiers and is
        // marked for worker threads.
        RestClient.buildRequest(hash, id)
                .enqueue(new RequestCallback(loader, hash, listener));
    }
}
