/*
 * Supplier that always returns the string it was built with; AdState uses it to give
 * AdResourceHolder its ad key.
 */
package com.bravivia.adsdk.internal.impl.state;

import com.bravivia.adsdk.core.interfaces.Supplier;

final class StringSupplier
        implements Supplier<String> {
    private final String value;

    private StringSupplier(String text) {
        this.value = text;
    }

    public static Supplier<String> of(String text) {
        return new StringSupplier(text);
    }

    @Override
    public String apply() {
        return this.value;
    }
}
