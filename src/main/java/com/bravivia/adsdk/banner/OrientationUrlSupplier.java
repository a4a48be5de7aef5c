/*
 * Supplier that returns the banner's portrait or landscape image URL, chosen by the current screen
 * shape on each call. BannerView and AspectRatioTask use it.
 */
package com.bravivia.adsdk.banner;

import com.bravivia.adsdk.core.Veo;
import com.bravivia.adsdk.core.interfaces.Supplier;

final class OrientationUrlSupplier implements Supplier<String> {

    private final BannerView bannerView;

    private OrientationUrlSupplier(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    public static Supplier<String> create(BannerView bannerView) {
        return new OrientationUrlSupplier(bannerView);
    }

    @Override
    public String apply() {
        // The data is read on every call. A square screen counts as portrait in Veo.byOrientation.
        return Veo.byOrientation(bannerView.getData().portraitUrl, bannerView.getData().landscapeUrl);
    }
}
