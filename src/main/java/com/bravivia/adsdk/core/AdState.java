package com.bravivia.adsdk.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Ad lifecycle states passed to a view's onState method.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AdState {

    int INITIALIZATION = 0;
    int DELAY = 1;
    int SHOW_ENTRY = 2;
    int SHOW = 3;
    int SHOW_EXIT = 4;
    int INTERVAL = 5;
    int FINALIZE = 6;

    /**
     * Lies outside the 0 to 6 lifecycle sequence and is never reached by stepping through it.
     */
    int ERROR = -2;
}
