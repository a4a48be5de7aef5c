package com.bravivia.adsdk.internal.loader;

import com.bravivia.adsdk.core.Veo;
import com.bravivia.adsdk.internal.callbacks.DataListener;
import com.bravivia.adsdk.internal.impl.Data;

// Hands the load result over to the UI thread
final class ResultForwarder implements DataListener {

    private final AdLoader loader;
    private final AdLoader.LoadState callback;

    private ResultForwarder(AdLoader loader, AdLoader.LoadState callback) {
        this.loader = loader;
        this.callback = callback;
    }

    public static DataListener create(AdLoader loader, AdLoader.LoadState callback) {
        return new ResultForwarder(loader, callback);
    }

    @Override
    public void onResult(Data result, Exception exp) {
        // onResult may run on any thread; completeLoad always runs on the UI executor.
        Veo.onUi().execute(DeliverTask.create(loader, callback, result, exp));
    }
}
