/*
 * Boolean test on one value, usable without Java 8 types.
 */
package com.bravivia.adsdk.core.interfaces;

public interface Predicate<T> {

    boolean apply(T t);
}
