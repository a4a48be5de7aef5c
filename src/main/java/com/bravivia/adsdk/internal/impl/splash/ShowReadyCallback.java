/*
 * UI callback used at DELAY: once the container exists, it schedules SHOW_ENTRY with no delay,
 * whatever result it receives.
 */
package com.bravivia.adsdk.internal.impl.splash;

import com.bravivia.adsdk.internal.callbacks.UiListener;

import static com.bravivia.adsdk.core.AdState.SHOW_ENTRY;

final class ShowReadyCallback implements UiListener
{

    private final AdSplashHandler handler;

    private ShowReadyCallback(AdSplashHandler h)
    {
        this.handler = h;
    }

    public static UiListener of(AdSplashHandler h)
    {
        return new ShowReadyCallback(h);
    }

    @Override
    public void onUiResult(boolean result, Object arg) throws Exception
    {
        handler.scheduleEvent(SHOW_ENTRY, 0, null);
    }

}
