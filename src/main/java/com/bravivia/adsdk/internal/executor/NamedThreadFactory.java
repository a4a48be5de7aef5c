/*
 * Builds daemon threads, so threads from this factory never keep the JVM from exiting.
 */
package com.bravivia.adsdk.internal.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names each new thread after the prefix and a running number, e.g. AdSdk-1.
 */
public class NamedThreadFactory implements ThreadFactory {
    private final String prefix;
    /**
     * Atomic so that concurrent newThread calls never share a number, and incrementAndGet makes
     * the first thread prefix-1.
     */
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, prefix + "-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
