/*
 * Maps one value of type T to a result of type R.
 */
package com.bravivia.adsdk.core.interfaces;

public interface Function<T, R> {

    R apply(T t);
}
