/*
 * Runnable, queued by AdLoader.load on a background executor, that serves one listener for one
 * hash. It inspects the LoadState under its lock, then acts outside it.
 */
package com.bravivia.adsdk.internal.loader;

import com.bravivia.adsdk.internal.callbacks.DataListener;
import com.bravivia.adsdk.internal.impl.Data;

final class LoadTask implements Runnable {

    private final AdLoader loader;
    private final AdLoader.LoadState state;
    private final DataListener listener;
    private final String hash;
    private final String id;

    private LoadTask(AdLoader loader, AdLoader.LoadState state, DataListener listener, String hash, String id) {
        this.loader = loader;
        this.state = state;
        this.listener = listener;
        this.hash = hash;
        this.id = id;
    }

    public static Runnable create(AdLoader loader, AdLoader.LoadState state, DataListener listener, String hash, String id) {
        return new LoadTask(loader, state, listener, hash, id);
    }

    @Override
    public void run() {
        // Deliver a finished result, join a running load, or start a new one
        boolean shouldDownload = false;
        boolean stored = false;
        Object result = null;
        try {
            state.lock.acquire();
            if (state.done) {
                stored = true;
                result = state.result;
                // Clearing done and result means a stored prefetch result goes to one load only;
                // the next load for this hash fetches again.
                state.done = false;
                state.result = null;
            } else if (state.loading) {
                // Joins a running fetch: completeLoad will call this listener with that fetch's
                // outcome.
                state.listeners.add(listener);
            } else shouldDownload = true;
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            state.lock.release();
        }

        // Delivered after the lock is released, since the listener may release itself from the
        // loader, which takes the lock again.
        if (stored) {
            // A stored result is expected to be Data or an Exception; anything else, such as null,
            // is reported as an IllegalStateException.
            if (result instanceof Data)
                listener.onResult((Data) result, null);
            else if (result instanceof Exception)
                listener.onResult(null, (Exception) result);
            else listener.onResult(null, new IllegalStateException("No state"));
        }
        // startLoad is a synchronized AdLoader method; it registers this listener before it queues
        // the request.
        if (shouldDownload) loader.startLoad(state, hash, id, listener);

    }
}
