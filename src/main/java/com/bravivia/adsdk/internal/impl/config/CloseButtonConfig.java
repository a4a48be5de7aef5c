/*
 * Reads the close button's position and color from an ad's JSON config, splitting the color into
 * an opaque RGB value and a separate alpha fraction.
 */
package com.bravivia.adsdk.internal.impl.config;

import android.graphics.Color;

import com.bravivia.adsdk.core.Veo;
import com.bravivia.adsdk.core.model.Position;

import java.io.Serializable;

import org.json.JSONObject;

public class CloseButtonConfig implements Serializable
{

    int color;
    float alpha;

    public Position position;

    public CloseButtonConfig(JSONObject config) throws Exception
    {
        position = Position.from(config.optString("show_close_button"));
        color = Veo.or(CloseColorSupplier.of(config), DefaultColorSupplier.getInstance());

        // Alpha is moved out of the color: 0x80FFFFFF gives alpha 128/255, about 0.50, and color
        // 0xFFFFFFFF.
        alpha = Color.alpha(color) / 255f;
        color = Color.argb(255, Color.red(color), Color.green(color), Color.blue(color));
    }

    public Position getPosition()
    {
        return position;
    }

    public CloseButtonConfig setPosition(Position position)
    {
        this.position = position;
        return this;
    }

    public float getAlpha()
    {
        return alpha;
    }

    public int getColor()
    {
        return color;
    }

}
