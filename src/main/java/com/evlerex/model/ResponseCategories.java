/*
 * Gson target for a categories response: a status flag, category names from "data", and counts and
 * images keyed by string.
 */
package com.evlerex.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class ResponseCategories {

    @SerializedName("status")
    public boolean status;

    @SerializedName("counts")
    public HashMap<String, Integer> count;

    @SerializedName("data")
    public List<String> categories;

    @SerializedName("images")
    public HashMap<String, String> images;
}
