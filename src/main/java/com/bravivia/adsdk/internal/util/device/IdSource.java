package com.bravivia.adsdk.internal.util.device;

/**
 * Advertising ID and others
 */
public enum IdSource {
    /**
     * From Play Services, used only when ad tracking is not limited.
     */
    ADVERTISEMENT_ID,
    /**
     * Random UUID kept in the app's preferences.
     */
    DEFAULT_ID
}
