/*
 * Base for splash views: AdBuilder creates a subclass through its no-argument constructor,
 * AdSplashHandler sets the navigation bar flag, PresentTask calls present and hiding calls
 * dismiss.
 */
package com.bravivia.adsdk.internal.impl.splash;

import android.content.Context;
import android.os.Bundle;

import com.bravivia.adsdk.internal.impl.Data;

public abstract class DisplaySplashContainer<T extends Data>
{

    String placement;
    String creationId;
    private T data;
    protected boolean showNavigationBar;

    void setShowNavigationBar(boolean showNavigationBar)
    {
        this.showNavigationBar = showNavigationBar;
    }

    public void createViewInternal(Context context, Bundle extras, Data data, String placement, String creationId)
    {
        // Unchecked cast: Data of another type fails only where getData's result is used as T.
        this.data = (T) data;
        this.placement = placement;
        this.creationId = creationId;
    }

    public abstract void present();

    public void dismiss()
    {
    }

    public String getCreationId()
    {
        return creationId;
    }

    public T getData()
    {
        return data;
    }

    public String getPlacement()
    {
        return placement;
    }

}
