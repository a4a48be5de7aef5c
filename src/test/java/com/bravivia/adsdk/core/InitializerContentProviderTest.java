/*
 * With no set-up of its own, checks that Veo's executors and the database helper exist. It also
 * checks that AdLoader parses version 2 envelopes of types 301 and 302 into BannerData and
 * VideoAdData.
 */
package com.bravivia.adsdk.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bravivia.adsdk.banner.BannerData;
import com.bravivia.adsdk.internal.db.DatabaseHelper;
import com.bravivia.adsdk.internal.loader.AdLoader;
import com.bravivia.adsdk.video.VideoAdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The manifest's three providers set the SDK up before the app runs. */
@RunWith(RobolectricTestRunner.class)
public class InitializerContentProviderTest {

    @Test
    public void providersInitializeVeoAndRegisterBannerAndVideo() throws Exception {
        assertNotNull(Veo.onUi());
        assertNotNull(Veo.onBg());
        assertNotNull(DatabaseHelper.getInstance());
        // A banner needs only its two picture URLs.
        assertTrue(AdLoader.parseData("{\"version\":2,\"ad_type\":301,\"ad_data\":"
                + "{\"landscape\":\"http://h/l.png\",\"portrait\":\"http://h/p.png\"}}") instanceof BannerData);
        // One video source object serves both orientations.
        String source = "{\"video\":\"http://h/v.mp4\",\"video_teaser\":\"http://h/t.mp4\","
                + "\"video_teaser_aspect_ratio\":1.5,\"video_length\":1000}";
        assertTrue(AdLoader.parseData("{\"version\":2,\"ad_type\":302,\"ad_data\":{\"landscape\":" + source
                + ",\"portrait\":" + source + "}}") instanceof VideoAdData);
    }
}
