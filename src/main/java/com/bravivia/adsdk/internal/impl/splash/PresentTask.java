/*
 * Puts the splash on screen, then reports success to showCallback; it needs the container from
 * DELAY and the callback from SHOW.
 */
package com.bravivia.adsdk.internal.impl.splash;

import com.bravivia.adsdk.core.interfaces.RunnableEx;

final class PresentTask implements RunnableEx
{

    private final AdSplashHandler handler;

    private PresentTask(AdSplashHandler h)
    {
        this.handler = h;
    }

    public static RunnableEx of(AdSplashHandler h)
    {
        return new PresentTask(h);
    }

    @Override
    public void run() throws Exception
    {
        handler.container.present();
        handler.showCallback.onUiResult(true, null);
    }

}
