/*
 * Gson target for a success flag plus a CSS string under "data".
 */
package com.evlerex.model;

import com.google.gson.annotations.SerializedName;

public class ResponseGlobalCss {

    @SerializedName("success")
    public boolean success;

    @SerializedName("data")
    public String css;

}
