/*
 * Singleton supplier that returns a new empty JSONObject on each call; Data.parseV2 uses it when
 * "timing" is missing, so each timing field takes its default.
 */
package com.bravivia.adsdk.internal.impl;

import com.bravivia.adsdk.core.interfaces.Supplier;

import org.json.JSONObject;

final class DefaultTimingSupplier
        implements Supplier<JSONObject> {
    private static final DefaultTimingSupplier INSTANCE = new DefaultTimingSupplier();

    private DefaultTimingSupplier() {
    }

    public static Supplier<JSONObject> getInstance() {
        return INSTANCE;
    }

    @Override
    public JSONObject apply() {
        return new JSONObject();
    }
}
