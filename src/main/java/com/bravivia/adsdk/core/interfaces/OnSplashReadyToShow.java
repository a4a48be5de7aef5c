/*
 * Callback that is handed an AdSplash instance through its one method.
 */
package com.bravivia.adsdk.core.interfaces;

import com.bravivia.adsdk.AdSplash;

public interface OnSplashReadyToShow {

    void splashReadyToShow(AdSplash splash);
}
