/*
 * Null-or-empty checks for strings and collections, and a pick of the first non-null value from an
 * array.
 */
package com.evlerex.tools;

import java.util.Collection;

public class Utils {
    public static boolean nullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean nullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * The first value that isn't null, or null when all are.
     */
    public static <T> T firstNonNull(T[] values) {
        // The array itself must not be null. {null, "a", "b"} gives "a", and an empty array gives
        // null.
        for (T value : values) {
            if (value != null) return value;
        }
        return null;
    }
}
