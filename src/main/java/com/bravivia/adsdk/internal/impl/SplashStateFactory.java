/*
 * Stateless singleton factory that AdStateStore.getForAdSplash passes to obtain; obtain calls
 * create only on a cache miss, so each key gets one AdSplashHandler built from the same three
 * identifiers.
 */
package com.bravivia.adsdk.internal.impl;

import com.bravivia.adsdk.internal.impl.splash.AdSplashHandler;

final class SplashStateFactory
        implements AdStateStore.StateFactory<AdSplashHandler> {
    private static final SplashStateFactory INSTANCE = new SplashStateFactory();

    private SplashStateFactory() {
    }

    public static AdStateStore.StateFactory<AdSplashHandler> getInstance() {
        return INSTANCE;
    }

    @Override
    public AdSplashHandler create(String adKey, String placementId, String slotId) {
        return new AdSplashHandler(adKey, placementId, slotId);
    }
}
