/*
 * Stateless handler shared as one instance. When a splash reports that it is ready, the handler
 * shows that splash at once, with no further checks.
 */
package com.bravivia.adsdk.internal.impl.view;

import com.bravivia.adsdk.AdSplash;
import com.bravivia.adsdk.core.interfaces.OnSplashReadyToShow;

final class SplashReadyHandler implements OnSplashReadyToShow {
    private static final SplashReadyHandler INSTANCE = new SplashReadyHandler();

    private SplashReadyHandler() {
    }

    public static OnSplashReadyToShow getInstance() {
        return INSTANCE;
    }

    @Override
    public void splashReadyToShow(AdSplash splash) {
        splash.show();
    }
}
