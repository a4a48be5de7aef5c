/*
 * Caller-side handle for one splash request: requestAd attaches it to the handler that
 * AdStateStore keeps for its placement and creation id. The handler calls showWhenReady at SHOW,
 * and show or close then move the handler forward.
 */
package com.bravivia.adsdk.internal.impl.splash;

import android.support.annotation.NonNull;

import com.bravivia.adsdk.AdSplash;
import com.bravivia.adsdk.core.interfaces.OnSplashReadyToShow;
import com.bravivia.adsdk.internal.impl.AdStateStore;

public class SplashBuilder
{

    protected SplashBuilder(String placementId)
    {
        this.placement = placementId;
    }

    protected AdSplashHandler handler;

    protected OnSplashReadyToShow readyListener;
    protected String placement;
    /**
     * Part of the store lookup in requestAd, so it must be set before requestAd.
     */
    protected String creationId;
    /**
     * Read when the handler builds the container at DELAY.
     */
    protected boolean showNavigationBar;

    protected void close()
    {
        handler.requestClose();
    }

    protected void showWhenReady()
    {
        if (readyListener == null) {
            show();
        } else {
            // This cast needs the builder to be an AdSplash; nothing presents the splash until
            // show is called.
            readyListener.splashReadyToShow((AdSplash) this);
        }
    }

    protected void requestAd(@NonNull OnSplashReadyToShow readyListener)
    {
        this.readyListener = readyListener;

        handler = AdStateStore.getForAdSplash(placement, null, creationId)
            .attach(this);
    }

    protected void setCreationId(String creationId)
    {
        this.creationId = creationId;
    }

    protected void setShowNavigationBar(boolean showNavigationBar)
    {
        this.showNavigationBar = showNavigationBar;
    }

    protected void show()
    {
        if (handler == null)
        {
            throw new IllegalStateException("You need to request ad first");
        }

        handler.continueShow();
    }

}
