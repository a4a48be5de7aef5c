/*
 * Checks that Veo.onBg() runs a later delayed task while an earlier one is still blocking, and
 * that Veo.onUi() runs its callables on the main looper.
 */
package com.bravivia.adsdk.internal.executor;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.bravivia.adsdk.core.Veo;
import com.evlerex.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** The SDK's executors, on which the ad states and the video's frames are scheduled. */
@RunWith(RobolectricTestRunner.class)
public class ScheduledExecutorsTest {

    @Test
    public void aDelayedCallableRunsWhereItsExecutorRunsTasksAndHoldsUpNoOtherDelay() throws Exception {
        CountDownLatch slowDone = new CountDownLatch(1);
        CountDownLatch otherRan = new CountDownLatch(1);
        // Blocks for up to 10 s, until slowDone is counted down.
        Future<Boolean> slow = Veo.onBg().schedule(() -> slowDone.await(10, TimeUnit.SECONDS), 0, TimeUnit.MILLISECONDS);
        Veo.onBg().schedule(otherRan::countDown, 10, TimeUnit.MILLISECONDS);
        // Passes only if the 10 ms task ran while the slow one was still waiting.
        assertTrue(otherRan.await(5, TimeUnit.SECONDS));
        slowDone.countDown();
        // await returns true because the latch was counted down in time.
        assertTrue(slow.get(5, TimeUnit.SECONDS));

        Future<Boolean> onMain = Veo.onUi().schedule(() -> Looper.myLooper() == Looper.getMainLooper(), 0, TimeUnit.MILLISECONDS);
        // Host.waitFor repeats the check until the callable has run.
        Host.waitFor(onMain::isDone);
        assertTrue(onMain.get());
    }
}
