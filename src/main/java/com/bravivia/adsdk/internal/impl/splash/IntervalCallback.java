/*
 * UI callback used at SHOW: it carries the show duration computed when SHOW ran and, once the
 * container is presented, schedules SHOW_EXIT that many milliseconds later.
 */
package com.bravivia.adsdk.internal.impl.splash;

import com.bravivia.adsdk.internal.callbacks.UiListener;

import static com.bravivia.adsdk.core.AdState.SHOW_EXIT;

final class IntervalCallback implements UiListener
{

    private final AdSplashHandler handler;
    /**
     * Fixed at creation, so later duration changes do not affect a splash already on screen.
     */
    private final long intervalMs;

    private IntervalCallback(AdSplashHandler handler, long intervalMs)
    {
        this.handler = handler;
        this.intervalMs = intervalMs;
    }

    public static UiListener of(AdSplashHandler h, long interval)
    {
        return new IntervalCallback(h, interval);
    }

    /**
     * Queue next event after show delay
      */
    @Override
    public void onUiResult(boolean result, Object arg) throws Exception
    {
        handler.scheduleEvent(SHOW_EXIT, intervalMs, null);
    }

}
