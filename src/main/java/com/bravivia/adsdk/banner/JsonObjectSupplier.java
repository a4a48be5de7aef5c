/*
 * Singleton Supplier that returns a new empty JSONObject on each call. BannerData uses it as the
 * fallback when "ad_data" is missing.
 */
package com.bravivia.adsdk.banner;

import com.bravivia.adsdk.core.interfaces.Supplier;

import org.json.JSONObject;

final class JsonObjectSupplier implements Supplier<JSONObject> {

    private static final JsonObjectSupplier instance = new JsonObjectSupplier();

    private JsonObjectSupplier() {
    }

    public static Supplier<JSONObject> getInstance() {
        return instance;
    }

    @Override
    public JSONObject apply() {
        // A fresh object on each call, so no caller shares state with another.
        return new JSONObject();
    }
}
