/*
 * Hooks to pause display and resume it, with a continuation flag.
 */
package com.bravivia.adsdk.core.interfaces;

public interface AdLifecycle {

    void pauseDisplaying();
    void resumeDisplaying(boolean continuation);
}
