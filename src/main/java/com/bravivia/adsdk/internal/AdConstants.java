/*
 * Shared numeric settings. MAX_AGE_MS is 12 hours, which is 12 × 60 × 60 × 1000 = 43,200,000 ms.
 */
package com.bravivia.adsdk.internal;

public interface AdConstants {

    int ERROR_CODE_NONE = -4;

    int MAX_CONCURRENT_LOADS = 5;

    int RETRY_COUNT = 2;

    int TIMEOUT_MS = 30000;

    long MAX_AGE_MS = 12L * 60L * 60L * 1000L;
}
