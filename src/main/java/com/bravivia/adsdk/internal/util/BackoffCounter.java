/*
 * Yields linearly growing delays capped at maxMultiplier times baseDelay: with base 500 and cap 3,
 * next() gives 500, 1000, 1500, 1500 until reset() restarts the count.
 */
package com.bravivia.adsdk.internal.util;

public class BackoffCounter {

    private int attempts;
    private int maxMultiplier;
    private long baseDelay;

    public BackoffCounter(final long baseDelay, final int maxMultiplier) {
        this.baseDelay = baseDelay;
        this.attempts = 0;
        this.maxMultiplier = maxMultiplier;
    }

    public void reset() {
        this.attempts = 0;
    }

    public long next() {
        attempts++;
        return Math.min(attempts, maxMultiplier) * baseDelay;
    }

}
