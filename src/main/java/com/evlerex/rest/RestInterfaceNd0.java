/*
 * Declares the single content-host endpoint that returns the about-us JSON.
 */
package com.evlerex.rest;

import com.evlerex.model.ResponseAboutUs;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RestInterfaceNd0 {

    /**
     * Relative path, resolved against the base URL set in RestNd0.
     */
    @GET("app/sampleblog/aboutUs.json")
    Call<ResponseAboutUs> getAboutUs();

}
