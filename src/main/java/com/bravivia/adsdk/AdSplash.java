/*
 * Public splash-ad entry point: the constructor hands the placement to SplashBuilder, and each
 * overridden method (request, show, close, creation id, navigation bar) only calls the same method
 * on SplashBuilder, so all behaviour and any needed call order come from that class.
 */
package com.bravivia.adsdk;

import android.support.annotation.NonNull;

import com.bravivia.adsdk.core.interfaces.OnSplashReadyToShow;
import com.bravivia.adsdk.internal.impl.splash.SplashBuilder;

@SuppressWarnings({"FieldCanBeLocal", "WeakerAccess", "SameParameterValue", "unused"})
public final class AdSplash extends SplashBuilder {
    public AdSplash(@NonNull String placement) {
        super(placement);
    }

    @Override
    public void close() { super.close(); }

    @Override
    public void requestAd(@NonNull OnSplashReadyToShow listener) { super.requestAd(listener); }

    @Override
    public void setCreationId(String creationId) { super.setCreationId(creationId); }

    @Override
    public void setShowNavigationBar(boolean show) { super.setShowNavigationBar(show); }

    @Override
    public void show() { super.show(); }

}
