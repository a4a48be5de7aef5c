/* Stand-in for com.inverce.mod.core (not served here): a working replacement written from the app's calls. */
package com.inverce.mod.core.collections;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CollectionsEx {
    private CollectionsEx() {
    }

    /** Builds a map in insertion order. */
    public static class MapMaker<K, V> {
        private final Map<K, V> map = new LinkedHashMap<>();

        public static <K, V> MapMaker<K, V> New(K key, V value) {
            return new MapMaker<K, V>().put(key, value);
        }

        public MapMaker<K, V> put(K key, V value) {
            map.put(key, value);
            return this;
        }

        public Map<K, V> build() {
            return map;
        }
    }
}
