/*
 * OkHttp callback for the ad request. A successful response is parsed on OkHttp's callback thread
 * and handed to ParseTask on the background executor for media caching. Network failures, error
 * statuses and parse errors all go straight to the listener with null data.
 */
package com.bravivia.adsdk.internal.loader;

import com.bravivia.adsdk.core.Veo;
import com.bravivia.adsdk.internal.callbacks.DataListener;
import com.bravivia.adsdk.internal.impl.Data;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class RequestCallback implements Callback {
    final AdLoader loader;

    final String hash;
    final DataListener listener;

    RequestCallback(AdLoader loader, String hash, DataListener listener) {
        this.loader = loader;
        this.hash = hash;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        listener.onResult(null, e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            if (response.isSuccessful()) {
                Data data = AdLoader.parseData(response.body().string());
                Veo.onBg().execute(ParseTask.create(this, data, hash, listener));
            } else {
                // The body is not read on this path, so the response is closed before the catch
                // below forwards the thrown IOException.
                response.close();
                throw new IOException("Error code is: " + response.code());
            }
        } catch (Exception e) {
            listener.onResult(null, e);
        }
    }
}
