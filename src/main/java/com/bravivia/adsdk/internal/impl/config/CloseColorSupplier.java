/*
 * Supplies the close button color parsed from the color_close_button entry of an ad config, read
 * only when apply is called.
 */
package com.bravivia.adsdk.internal.impl.config;

import android.graphics.Color;

import com.bravivia.adsdk.core.interfaces.Supplier;

import org.json.JSONObject;

final class CloseColorSupplier implements Supplier<Integer>
{

    private final JSONObject config;

    private CloseColorSupplier(JSONObject config)
    {
        this.config = config;
    }

    public static Supplier<Integer> of(JSONObject config)
    {
        return new CloseColorSupplier(config);
    }

    @Override
    public Integer apply() {
        // Color.parseColor throws IllegalArgumentException on text it cannot parse.
        return Color.parseColor(config.optString("color_close_button").toUpperCase());
    }

}
