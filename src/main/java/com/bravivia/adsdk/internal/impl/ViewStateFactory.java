/*
 * Stateless singleton factory that AdStateStore.getForAdView passes to obtain; obtain calls create
 * only on a cache miss, so each key gets one AdStateController built from the same three
 * identifiers.
 */
package com.bravivia.adsdk.internal.impl;

import com.bravivia.adsdk.internal.impl.view.AdStateController;

final class ViewStateFactory
        implements AdStateStore.StateFactory<AdStateController> {
    private static final ViewStateFactory INSTANCE = new ViewStateFactory();

    private ViewStateFactory() {
    }

    public static AdStateStore.StateFactory<AdStateController> getInstance() {
        return INSTANCE;
    }

    @Override
    public AdStateController create(String adKey, String placementId, String slotId) {
        return new AdStateController(adKey, placementId, slotId);
    }
}
