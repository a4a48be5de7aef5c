/*
 * Produces a value of type T from no arguments.
 */
package com.bravivia.adsdk.core.interfaces;

public interface Supplier<T> {
    T apply();
}
