/*
 * When the provider is created, and after the base set-up, ties the splash ad type to BannerData
 * for its data and to BannerSplashContainer for its display.
 */
package com.bravivia.adsdk.core;

import com.bravivia.adsdk.banner.BannerData;
import com.bravivia.adsdk.banner.BannerSplashContainer;
import com.bravivia.adsdk.core.initialization.InitializerContentProvider;

public class SplashAdInitializerContentProvider extends InitializerContentProvider {

    /**
     * The splash type the server sends; the next free number after the video type.
     */
    public static final int SPLASH_AD_TYPE = 303;

    public SplashAdInitializerContentProvider() {
    }

    @Override
    public boolean onCreate() {
        super.onCreate();
        registerSplashAd(SPLASH_AD_TYPE, BannerData.class, BannerSplashContainer.class);
        Log.i("SplashAds initialized");
        // Returning true tells Android the provider has loaded.
        return true;
    }
}
