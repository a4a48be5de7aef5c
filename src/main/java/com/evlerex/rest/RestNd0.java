/*
 * Builds a separate Retrofit client for the content host, set up like Rest but with its own static
 * Gson and interface instance. Requests use the same token interceptor and 30-second timeouts.
 * init must run before get or getGson, which otherwise return null. The base URL can be overridden
 * through the blog.content.url system property.
 */
package com.evlerex.rest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestNd0 {
    private static RestInterfaceNd0 rest;
    private static Gson gson;

    /**
     * Fallback content host, used when the system property is absent.
     */
    private static final String BASE_URL_NDO = "https://apps.content.example";

    public static void init() {
        gson = new GsonBuilder().create();
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder().addInterceptor(new AppsoupTokenInterceptor()).connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS);
        Retrofit.Builder builder =
                new Retrofit.Builder()
                        .baseUrl(System.getProperty("blog.content.url", BASE_URL_NDO))
                        .addConverterFactory(GsonConverterFactory.create(gson));
        Retrofit retrofit =
                builder.client(httpClient.build()).build();
        // Replaces any earlier instance, so callers should fetch it through get() rather than keep
        // old references.
        rest = retrofit.create(RestInterfaceNd0.class);
    }

    public static RestInterfaceNd0 get() {
        return rest;
    }

    public static Gson getGson() {
        return gson;
    }
}
