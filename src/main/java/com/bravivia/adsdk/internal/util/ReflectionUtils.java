/*
 * Reads a public field of a class named by string through reflection, returning null on any
 * failure or when the value is not an instance of clazz.
 */
package com.bravivia.adsdk.internal.util;

import java.lang.reflect.Field;

public class ReflectionUtils {

    static public <T> T getFieldValue(Class<T> clazz, String className, String fieldName, Object target) {
        try {
            Class<?> cls = Class.forName(className);
            Field field = cls.getField(fieldName);
            Object value = field.get(target);
            if (clazz.isInstance(value)) {
                return (T) value;
            }
        } catch (Exception ex){

        }
        return null;
    }
}
