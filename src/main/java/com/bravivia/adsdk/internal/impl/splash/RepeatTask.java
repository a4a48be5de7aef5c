package com.bravivia.adsdk.internal.impl.splash;

import com.bravivia.adsdk.core.interfaces.RunnableEx;

/**
 * Decides what happens at the end of a cycle.
 */
final class RepeatTask implements RunnableEx
{

    private final AdSplashHandler handler;

    private RepeatTask(AdSplashHandler h)
    {
        this.handler = h;
    }

    public static RunnableEx of(AdSplashHandler h)
    {
        return new RepeatTask(h);
    }

    @Override
    public void run() throws Exception
    {
        // With no repeats left, onStart runs. Otherwise only the counter drops, so repeatCount 2
        // logs "2 more times" and leaves 1.
        if (handler.stateInfo.repeatCount <= 0)
        {
            handler.runQuietly(ContinueShowTask.of(handler));
        }
        else
        {
            handler.log.v(handler.adKey, "Ad will be repeated %d more times", handler.stateInfo.repeatCount);
            handler.stateInfo.repeatCount--;
        }
    }

}
