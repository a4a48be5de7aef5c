/*
 * Reads the pixel size of the cached banner image for the current orientation and passes its
 * width-to-height ratio to the banner view. It runs as a Runnable, so the view can schedule it on
 * a background executor and the file read stays off the UI thread.
 */
package com.bravivia.adsdk.banner;

import android.graphics.BitmapFactory;

import java.io.File;

final class AspectRatioTask implements Runnable {

    private final BannerView bannerView;

    private AspectRatioTask(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    public static Runnable create(BannerView bannerView) {
        return new AspectRatioTask(bannerView);
    }

    @Override
    public void run() {
        // The supplier picks the portrait or landscape URL at run time, so the ratio matches the
        // image that will be shown.
        File file = bannerView.cache(bannerView.urlSupplier.apply()).getFile();
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and allocates
        // no pixels.
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bmOptions);
        float w = bmOptions.outWidth * 1.0f;
        float h = bmOptions.outHeight * 1.0f;
        // Example: a 1200 by 300 image gives 1200f / 300f = 4.0.
        float ratio = w / h;
        bannerView.setMeasurementAspectRatio(ratio);
    }
}
