/*
 * UI callback for the hide step: whatever result arrives, it schedules FINALIZE after the
 * handler's INTERVAL duration, the gap between hiding the splash and finalizing.
 */
package com.bravivia.adsdk.internal.impl.splash;

import com.bravivia.adsdk.internal.callbacks.UiListener;

import static com.bravivia.adsdk.core.AdState.FINALIZE;
import static com.bravivia.adsdk.core.AdState.INTERVAL;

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
        handler.scheduleEvent(FINALIZE, handler.computeDuration(INTERVAL), null);
    }

}
