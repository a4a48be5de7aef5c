/*
 * RunnableEx that calls the handler's onStart; the ERROR state runs it through runQuietly before
 * waiting to reinitialize.
 */
package com.bravivia.adsdk.internal.impl.splash;

import com.bravivia.adsdk.core.interfaces.RunnableEx;

final class ShowTask implements RunnableEx
{

    private final AdSplashHandler handler;

    private ShowTask(AdSplashHandler handler)
    {
        this.handler = handler;
    }

    public static RunnableEx of(AdSplashHandler handler)
    {
        return new ShowTask(handler);
    }

    @Override
    public void run() throws Exception
    {
        handler.onStart();
    }

}
