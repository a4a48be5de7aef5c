/*
 * Builds the single Retrofit client for the main backend. Every request passes through
 * AppsoupTokenInterceptor, with 30-second connect, read and write timeouts. init must run before
 * get or getGson, which return null until then. Calling it again replaces both statics.
 */
package com.evlerex.rest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Rest {
    private static RestInterface rest;
    private static Gson gson;

    /**
     * Default base URL, used unless the blog.api.url system property is set.
     */
    private static final String BASE_URL = "https://api.backend.example";

    public static void init() {
        gson = new GsonBuilder().create();
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder().addInterceptor(new AppsoupTokenInterceptor()).connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS);
        Retrofit.Builder builder =
                new Retrofit.Builder()
                        .baseUrl(System.getProperty("blog.api.url", BASE_URL))
                        .addConverterFactory(GsonConverterFactory.create(gson));
        Retrofit retrofit =
                builder.client(
                        httpClient.build())
                        .build();
        // Retrofit generates the RestInterface implementation; each Call it returns is executed or
        // enqueued by the caller.
        rest = retrofit.create(RestInterface.class);
    }

    public static RestInterface get() {
        return rest;
    }

    public static Gson getGson() {
        return gson;
    }
}
