/*
 * Source-retained annotation holding two int constants, 8 and 16; only the constants outlive
 * compilation.
 */
package com.bravivia.adsdk.internal.callbacks;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Sizes {
    int SMALL_SIZE = 8;
    int LARGE_SIZE = 16;
}
