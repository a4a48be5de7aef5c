/*
 * Gson target for a success flag plus one blog post under "data".
 */
package com.evlerex.model;

import com.google.gson.annotations.SerializedName;

public class ResponseSinglePost {

    @SerializedName("success")
    public boolean success;

    @SerializedName("data")
    public BlogPost post;

}
