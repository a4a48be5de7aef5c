/*
 * Gson target for a paged response: the success flag, and the page under "data".
 */
package com.evlerex.model;

import com.google.gson.annotations.SerializedName;

public class PaginationResponse {

    @SerializedName("success")
    public boolean success;

    @SerializedName("data")
    private Page data;

    public Page getData() {
        return data;
    }
}
