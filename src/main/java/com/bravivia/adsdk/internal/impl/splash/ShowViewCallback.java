/*
 * UI callback passed to fetch at INITIALIZATION: it schedules DELAY immediately, ignoring the
 * result and argument it receives.
 */
package com.bravivia.adsdk.internal.impl.splash;

import com.bravivia.adsdk.internal.callbacks.UiListener;

import static com.bravivia.adsdk.core.AdState.DELAY;

final class ShowViewCallback implements UiListener
{

    private final AdSplashHandler handler;

    private ShowViewCallback(AdSplashHandler handler)
    {
        this.handler = handler;
    }

    public static UiListener of(AdSplashHandler handler)
    {
        return new ShowViewCallback(handler);
    }

    @Override
    public void onUiResult(boolean result, Object arg) throws Exception
    {
        handler.scheduleEvent(DELAY, 0, null);
    }

}
