/*
 * Holds the banner ad's image URLs and logo placement, read from the "ad_data" object of an ad
 * response. The parent parseFrom runs first, and then this class fills its fields and rejects
 * responses that lack a required link. getCached reports which URLs need to be in the cache.
 */
package com.bravivia.adsdk.banner;

import android.text.TextUtils;

import com.bravivia.adsdk.core.Veo;
import com.bravivia.adsdk.core.model.Position;
import com.bravivia.adsdk.internal.impl.Data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerData extends Data {

    Position logoPosition;
    String logoImageUrl;
    String landscapeUrl;
    String portraitUrl;

    @Override
    public List<String> getCached() {
        // Both orientation images are always listed; the logo is listed only when a position is
        // set.
        List<String> urls = new ArrayList<>(Arrays.asList(landscapeUrl, portraitUrl));
        if (logoPosition != Position.NONE) {
            urls.add(logoImageUrl);
        }
        return urls;
    }

    @Override
    public void parseFrom(String source, JSONObject jsonObject) throws Exception {
        super.parseFrom(source, jsonObject);
        // A missing "ad_data" falls back to an empty object, so the getString calls below throw
        // JSONException instead of a NullPointerException.
        JSONObject adData = Veo.or(jsonObject.optJSONObject("ad_data"), JsonObjectSupplier.getInstance());
        landscapeUrl = adData.getString("landscape");
        portraitUrl = adData.getString("portrait");
        logoPosition = Position.from(adData.optString("logo_image_position"));
        logoImageUrl = adData.optString("logo_image_url");
        // Because && binds tighter than ||, a logo URL is required only when a logo position is
        // set, while an empty landscape or portrait URL always fails.
        if (logoPosition != Position.NONE && TextUtils.isEmpty(logoImageUrl) || TextUtils.isEmpty(landscapeUrl) || TextUtils.isEmpty(portraitUrl)) {
            throw new JSONException("Link empty");
        }
    }
}
