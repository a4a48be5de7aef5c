package com.bravivia.adsdk.internal.impl.splash;

import com.bravivia.adsdk.internal.callbacks.UiListener;

/**
 * Once the ad is hidden, waits computeDuration(5) ms and then enters the final state 6. The delay
 * is computed when the callback fires, not when it is created.
 */
final class FinishCallback implements UiListener
{

    private final AdSplashHandler handler;

    private FinishCallback(AdSplashHandler handler)
    {
        this.handler = handler;
    }

    public static UiListener of(AdSplashHandler handler)
    {
        return new FinishCallback(handler);
    }

    @Override
    public void onUiResult(boolean result, Object arg) throws Exception
    {
        handler.scheduleEvent(6, handler.computeDuration(5), null);
    }

}
