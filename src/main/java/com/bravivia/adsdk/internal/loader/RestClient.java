/*
 * Shared HTTP plumbing for the ad SDK. One lazily built OkHttpClient serves ad requests, media
 * downloads and event reports, and one lazily created AdLoader is handed out. buildRequest turns a
 * hash and optional id into a GET that carries device, screen, app and SDK details as query
 * parameters. reportEvents fires one request per tracking URL and only logs the outcome.
 */
package com.bravivia.adsdk.internal.loader;

import android.graphics.Point;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.bravivia.adsdk.BraviViaLog;
import com.bravivia.adsdk.core.Veo;
import com.bravivia.adsdk.internal.util.device.DeviceIdResult;
import com.bravivia.adsdk.internal.util.device.DeviceUuid;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RestClient {

    /**
     * Created by getLoader when still null, then returned to every later caller.
     */
    private static AdLoader loader = null;
    private static String urlTemplate = "https://ads.example/c/v1/{hash}.json";
    private static BraviViaLog log = new BraviViaLog("Rest");
    private static OkHttpClient httpClient;


    public static AdLoader getLoader() {
        if (loader == null) {
            loader = new AdLoader();
        }
        return loader;
    }

    /**
     * Plain GET for the given URL on the shared client; the caller chooses execute or enqueue.
     */
    public static Call newCall(String url) {
        return getHttpClient()
                .newCall(new Request.Builder().url(url).build());
    }

    @WorkerThread
    static Call buildRequest(String startHash, String id) {

        // When the system property bravivia.ad.url is set, it replaces the built-in template. Each
        // {hash} is replaced by startHash: for hash abc, a path ending in {hash}.json ends in
        // abc.json.
        String url = System.getProperty("bravivia.ad.url", urlTemplate).replace("{hash}", startHash);
        HttpUrl.Builder build = HttpUrl.parse(url).newBuilder();

        // Computed first because it also goes into the DeviceUuid identifier lookup and is sent as
        // 1 or 0.
        boolean isLimitTracking = Veo.or(DeviceUuid.isAdTrackingLimited(
                Veo.context()), false);

        DeviceIdResult result = DeviceUuid.getDeviceIdentifier(
                Veo.context(), isLimitTracking);
        Point size = Veo.getScreenSize();

        String versionApp = DeviceUuid.getAppVersionName();

        build.addQueryParameter("uuid", result.identifier);
        build.addQueryParameter("uuid_type", result.source.name()
                .toLowerCase());
        build.addQueryParameter("is_limit_ad_tracking_enabled",
                isLimitTracking ? "1" : "0");
        build.addQueryParameter("screen_width", String.valueOf(size.x));
        build.addQueryParameter("screen_height", String.valueOf(size.y));
        build.addQueryParameter("phone_vendor", Veo.or(Build.MODEL, "unknown"));
        build.addQueryParameter("platform", "android");
        build.addQueryParameter("version_system", String.valueOf(Build.VERSION.RELEASE));
        build.addQueryParameter("version_application", versionApp != null ? versionApp : "unknown");
        build.addQueryParameter("version_library", "1.0.6");
        build.addQueryParameter("package", Veo.context().getPackageName());
        build.addQueryParameter("is_mobile", "1");
        build.addQueryParameter("sdk_version", "243");
        // The id parameter is added only for a non-empty id; with a null or empty id, the request
        // carries just the fixed and device parameters.
        if (!TextUtils.isEmpty(id)) {
            build.addQueryParameter("id", id);
        }

        return newCall(build.build().toString());
    }


    /**
     * Sends one GET per URL asynchronously; a null list does nothing. The list is copied first, so
     * later changes to the caller's list do not affect the loop. Failures and non-2xx answers are
     * only logged, and nothing is retried.
     */
    public static void reportEvents(final String eventName, final List<String> urls) {
        if (urls != null) {
            log.i(null, "Reporting events: %s (%d)", eventName, urls.size());
            for (final String url :
                    new ArrayList<>(urls)) {
                Request request = new Request.Builder().url(url).build();
                getHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        log.v("", "Failed to send %s: %s msg: %s", eventName, url, e.getMessage());
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        // The body is not read, so it is closed at once to free the connection.
                        response.close();
                        // Example: 204 counts as success; 404 or 500 is passed to onFailure and
                        // logged with its code.
                        if (response.code() >= 200 && response.code() < 300) {
                            log.v("", "%s: %s", eventName, url);
                        } else {
                            onFailure(call, new IOException("Serwer error code: " + response.code()));
                        }
                    }
                });
            }

        }
    }

    /**
     * Lazily builds the one shared client with 15 s connect and 30 s read timeouts, at most five
     * idle connections kept five seconds each, and no retry after a connection failure, so such a
     * failure reaches the callback as an error.
     */
    private static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .readTimeout(30, TimeUnit.SECONDS)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .connectionPool(new ConnectionPool(5, 5, TimeUnit.SECONDS))
                    .retryOnConnectionFailure(false)
                    .build();
        }
        return httpClient;
    }


}
