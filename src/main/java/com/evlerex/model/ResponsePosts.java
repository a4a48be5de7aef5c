/*
 * Gson target for a success flag plus a list of blog posts under "data".
 */
package com.evlerex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponsePosts {

    @SerializedName("success")
    public boolean success;

    @SerializedName("data")
    public List<BlogPost> data;

}
