/*
 * DataListener at the end of the request chain for one LoadState. Each outcome is wrapped in a
 * DeliverTask and posted to the Veo.onUi executor, so completeLoad updates the state and notifies
 * listeners there instead of on OkHttp or background threads.
 */
package com.bravivia.adsdk.internal.loader;

import com.bravivia.adsdk.core.Veo;
import com.bravivia.adsdk.internal.callbacks.DataListener;
import com.bravivia.adsdk.internal.impl.Data;

// Hands the load result over to the UI thread
final class ResultForwarder implements DataListener {

    private final AdLoader loader;
    private final AdLoader.LoadState state;

    private ResultForwarder(AdLoader loader, AdLoader.LoadState state) {
        this.loader = loader;
        this.state = state;
    }

    public static DataListener create(AdLoader loader, AdLoader.LoadState state) {
        return new ResultForwarder(loader, state);
    }

    @Override
    public void onResult(Data result, Exception exp) {
        Veo.onUi().execute(DeliverTask.create(loader, state, result, exp));
    }
}
