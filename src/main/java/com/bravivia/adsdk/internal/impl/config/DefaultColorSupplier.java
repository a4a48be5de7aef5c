/*
 * Supplies opaque white as the close button color; one shared instance serves every caller, since
 * it holds no state.
 */
package com.bravivia.adsdk.internal.impl.config;

import android.graphics.Color;

import com.bravivia.adsdk.core.interfaces.Supplier;

final class DefaultColorSupplier implements Supplier<Integer>
{

    private final static DefaultColorSupplier INSTANCE = new DefaultColorSupplier();

    private DefaultColorSupplier()
    {
    }

    public static Supplier<Integer> getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Integer apply() {
        return Color.WHITE;
    }

}
