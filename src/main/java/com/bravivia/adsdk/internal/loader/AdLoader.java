/*
 * Fetches ad data per hash and shares each fetch among its callers. load hands the decision to
 * LoadTask on a background executor, which delivers a stored result, joins a running fetch or
 * calls startLoad. startLoad chains RequestTask, RequestCallback and ParseTask (parse, then media
 * caching) into ResultForwarder, which posts DeliverTask so completeLoad can notify every waiting
 * listener. A prefetch runs the same chain with no listener, so its result stays in the LoadState
 * until the next load takes it. A LoadState's semaphore is held wherever its flags, listeners or
 * result are changed.
 */
package com.bravivia.adsdk.internal.loader;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;

import com.bravivia.adsdk.BraviViaLog;
import com.bravivia.adsdk.core.Veo;
import com.bravivia.adsdk.internal.db.CacheTable;
import com.bravivia.adsdk.internal.callbacks.DataListener;
import com.bravivia.adsdk.internal.impl.AdStateStore;
import com.bravivia.adsdk.internal.impl.Data;
import com.bravivia.adsdk.internal.impl.config.AdBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

import okhttp3.Response;

import org.json.JSONObject;

public class AdLoader {

    /**
     * loading is set while a fetch runs. done is set once result holds data or an exception that no
     * listener took. lock guards the handoff between LoadTask and completeLoad.
     */
    class LoadState {
        boolean loading;
        boolean done;

        List<DataListener> listeners = Collections.synchronizedList(new ArrayList<DataListener>());

        Object result;

        Semaphore lock;
    }

    /**
     * One LoadState per hash, created on demand by getState and never removed.
     */
    Map<String, LoadState> states = Collections.synchronizedMap(new HashMap<String, LoadState>());

    static BraviViaLog log = new BraviViaLog("Rest");

    AdLoader() {

    }


    /**
     * Ends a fetch: under the lock it clears loading, snapshots and clears the listeners, and
     * stores the outcome. Example: a prefetch ends with no listeners, so done becomes true and the
     * next LoadTask takes the stored result; a load with two listeners waiting leaves done false,
     * and both get the outcome here.
     */
    @UiThread
    void completeLoad(LoadState state, Data data, Exception exp) {
        List<DataListener> listeners = new ArrayList<>();
        try {
            state.lock.acquire();
            state.loading = false;
            // Only a result no listener takes (a prefetch's) is kept for the next load.
            state.done = state.listeners.isEmpty();
            state.result = Veo.or(data, exp);
            listeners.addAll(state.listeners);
        } catch (Exception e) {
            state.result = e;
        } finally {
            state.listeners.clear();
            state.lock.release();
        }
        // Delivered after the lock is released, as LoadTask does, since a listener may remove
        // itself from the loader, which takes the lock again.
        for (DataListener cb : listeners) {
            try {
                cb.onResult(data, exp);
            } catch (Exception e) {
                log.ex(e);
            }
        }
    }

    /**
     * Marks the state loading before queuing the request, so a later prefetch or LoadTask joins
     * this fetch instead of starting another. A null cb, as from prefetch, registers no listener.
     */
    final synchronized void startLoad(LoadState state, String startHash, String id, DataListener cb) {
        state.loading = true;
        if (cb != null) state.listeners.add(cb);
        DataListener forwarder = ResultForwarder.create(this, state);
        Veo.onBg().execute(RequestTask.create(this, startHash, id, forwarder));
    }

    /**
     * Downloads each cached URL once, since the set drops duplicates, and stores its body under
     * the hash; the calls block, hence the worker thread. The first unsuccessful status closes
     * that response and throws, so later URLs are not fetched.
     */
    @WorkerThread
    void cacheMedia(Data data, String hash) throws IOException {
        for (String url : new HashSet<>(data.getCached())) {
            Response response = RestClient.newCall(url).execute();
            if (response.isSuccessful()) {
                CacheTable.getInstance().saveStream(url, hash, response.body().byteStream());
            } else {
                response.close();
                throw new IOException("Failed to cache url (" + url + ") , Error code is: " + response.code());
            }
        }
    }

    /**
     * Reads the type from the JSON, looks up its AdBuilder and lets it build the final Data from
     * both the raw text and the parsed object. An unknown type or any other non-IO failure is
     * logged with the response and rethrown wrapped in an IOException, so callers handle one
     * exception type.
     */
    public static synchronized Data parseData(String response) throws IOException {
        try {

            JSONObject json = new JSONObject(response);
            Data data = new Data();
            data.parseFromJsonType(json);
            AdBuilder builder = AdStateStore.get(data.getType());
            if (builder == null) {
                throw new Exception("This type is not supported, please check whatever your configuration is correct");
            }
            return builder.createData(response, json);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            log.i("Failed to parse from: " + response);
            throw new IOException(e);
        }
    }

    /**
     * Creates the state with a fair single-permit semaphore the first time a hash is seen; because
     * the method is synchronized, two callers with the same hash get the same instance.
     */
    private synchronized LoadState getState(String hash) {
        if (!states.containsKey(hash)) {
            LoadState state = new LoadState();
            state.lock = new Semaphore(1, true);
            states.put(hash, state);
        }
        return states.get(hash);
    }

    /**
     * Because removal happens under the lock, a listener removed before completeLoad takes its
     * snapshot is not called for that fetch.
     */
    public synchronized void removeListener(String hash, final DataListener listener) {
        LoadState state = getState(hash);
        if (state != null) {
            try {
                state.lock.acquire();
                state.listeners.remove(listener);
            } catch (Exception e) {
            } finally {
                state.lock.release();
            }
        }
    }

    public synchronized void prefetch(final String hash, final String id) {
        final LoadState state = getState(hash);
        // Starts only when nothing is stored and no fetch runs: a second prefetch while the first
        // is loading, or before its result is taken, does nothing.
        boolean doIt = !state.done && !state.loading;
        if (doIt) {
            startLoad(state, hash, id, null);
        }
    }

    /**
     * Returns at once; LoadTask decides off the calling thread whether to deliver, join or fetch,
     * since taking the lock can block.
     */
    public synchronized void load(final String hash, final String id, @NonNull final DataListener listener) {
        LoadState state = getState(hash);
        Veo.onBg().execute(LoadTask.create(this, state, listener, hash, id));
    }


}
