/*
 * Singleton supplier that returns a new empty JSONObject on each call; Data.parseV2 uses it when
 * "reporting" is missing, so no reporting events are added.
 */
package com.bravivia.adsdk.internal.impl;

import com.bravivia.adsdk.core.interfaces.Supplier;

import org.json.JSONObject;

final class DefaultReportingSupplier
        implements Supplier<JSONObject> {
    private static final DefaultReportingSupplier INSTANCE = new DefaultReportingSupplier();

    private DefaultReportingSupplier() {
    }

    public static Supplier<JSONObject> getInstance() {
        return INSTANCE;
    }

    @Override
    public JSONObject apply() {
        return new JSONObject();
    }
}
