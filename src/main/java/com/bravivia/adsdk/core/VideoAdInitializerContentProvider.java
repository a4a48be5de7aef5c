/*
 * Content provider that, at startup, runs the core initialization and then registers the video ad
 * data and view classes under type 302.
 */
package com.bravivia.adsdk.core;

import com.bravivia.adsdk.core.initialization.InitializerContentProvider;
import com.bravivia.adsdk.video.VideoAdData;
import com.bravivia.adsdk.video.VideoAdView;

public class VideoAdInitializerContentProvider extends InitializerContentProvider {

    public static final int VIDEO_AD_TYPE = 302;

    public VideoAdInitializerContentProvider() {
    }

    @Override
    public boolean onCreate() {
        super.onCreate();
        // The type constant is passed to register as the priority, which also serves as the type
        // number in the log.
        register(VIDEO_AD_TYPE, VideoAdData.class, VideoAdView.class);
        Log.i("VideoAds initialized");
        return true;
    }
}
