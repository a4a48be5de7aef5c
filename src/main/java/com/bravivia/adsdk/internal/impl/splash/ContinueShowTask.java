/*
 * RunnableEx that calls the handler's onStart; RepeatTask runs it once no repeats remain.
 */
package com.bravivia.adsdk.internal.impl.splash;

import com.bravivia.adsdk.core.interfaces.RunnableEx;

final class ContinueShowTask implements RunnableEx
{

    private final AdSplashHandler handler;

    private ContinueShowTask(AdSplashHandler handler)
    {
        this.handler = handler;
    }

    public static RunnableEx of(AdSplashHandler handler)
    {
        return new ContinueShowTask(handler);
    }

    @Override
    public void run() throws Exception
    {
        handler.onStart();
    }

}
