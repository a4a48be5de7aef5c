/*
 * Content provider that, at startup, runs the core initialization and then registers the banner
 * data and view classes under type 301.
 */
package com.bravivia.adsdk.core;

import com.bravivia.adsdk.banner.BannerData;
import com.bravivia.adsdk.banner.BannerView;
import com.bravivia.adsdk.core.initialization.InitializerContentProvider;

public class BannerAdInitializerContentProvider extends InitializerContentProvider {

    public static final int BANNER_AD_TYPE = 301;

    public BannerAdInitializerContentProvider() {
    }

    @Override
    public boolean onCreate() {
        // The super call runs Veo.init first, so the core is ready before the type is registered.
        super.onCreate();
        register(BANNER_AD_TYPE, BannerData.class, BannerView.class);
        Log.i("BannerAds initialized");
        return true;
    }
}
