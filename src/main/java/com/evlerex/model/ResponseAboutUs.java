/*
 * Holds the about-us part of a JSON response. Gson places the "data" object into aboutUsInfo.
 */
package com.evlerex.model;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class ResponseAboutUs extends BaseModel {

    @SerializedName("data")
    private AboutUsInfo aboutUsInfo;

    public AboutUsInfo getAboutUsInfo() {
        return aboutUsInfo;
    }

    public void setAboutUsInfo(AboutUsInfo info) {
        aboutUsInfo = info;
    }

}
