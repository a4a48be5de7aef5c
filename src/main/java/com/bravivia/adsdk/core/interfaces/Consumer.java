/*
 * Single-argument callback that returns nothing, usable without Java 8 types.
 */
package com.bravivia.adsdk.core.interfaces;

public interface Consumer<T> {
    void apply(T obj);
}
