/*
 * Declares the main backend endpoints served through Rest. Each method returns a Call whose JSON
 * body Gson converts into the named model.
 */
package com.evlerex.rest;

import com.evlerex.model.PaginationResponse;
import com.evlerex.model.ResponseCategories;
import com.evlerex.model.ResponseGlobalCss;
import com.evlerex.model.ResponsePosts;
import com.evlerex.model.ResponseSinglePost;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RestInterface {

    /**
     * Paths with a leading slash resolve from the host root and drop any path in the base URL;
     * "posts/one/{id}" is relative and is appended to the base URL's path.
     */
    @GET("/posts")
    Call<ResponsePosts> getAllPosts();

    @GET("posts/one/{id}")
    Call<ResponseSinglePost> getSinglePost(@Path("id") int id);

    /**
     * Sends the page number as ?page=N.
     */
    @GET("/posts/all")
    Call<PaginationResponse> getPaginatedPosts(@Query("page") int page);

    @GET("/posts/categories")
    Call<ResponseCategories> getAllCategories();

    /**
     * Retrofit URL-encodes category before putting it into the path.
     */
    @GET("/posts/category/{search}")
    Call<ResponsePosts> getCategoryPosts(@Path("search") String category);

    @GET("/css")
    Call<ResponseGlobalCss> getGlobalCss();
}
