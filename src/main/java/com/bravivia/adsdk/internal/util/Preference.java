/*
 * Wraps one typed key in a named SharedPreferences file, opened in private mode through the
 * context from Veo.context(). setup must run before any get or set, since it supplies the key, the
 * file name and the default returned when the key is absent. Each typed subclass maps getValue and
 * setValue to the matching SharedPreferences getter and putter. Writes use apply, so they reach
 * memory at once and disk later.
 */
package com.bravivia.adsdk.internal.util;

import android.content.SharedPreferences;

import com.bravivia.adsdk.core.Veo;

@SuppressWarnings("unchecked")
abstract class Preference<T> {

    protected String key;
    protected String prefsName;
    /**
     * Holds the default from setup, not the stored value; reads always go to SharedPreferences.
     */
    protected T value;

    /**
     * With no default from setup, the subclass fallback is used, e.g. 0 for IntPreference or ""
     * for StringPreference.
     */
    protected T valueOrDefault(T defaultValue) {
        return (value != null) ? value : defaultValue;
    }

    String getKey() {
        return key;
    }


    /**
     * The default is cast unchecked to T, so it must match the subclass type, or a
     * ClassCastException appears when a getter uses it; null makes the type-specific fallback
     * apply.
     */
    public void setup(String key, String prefs, Object defaultValue) {
        this.key = key;
        this.prefsName = prefs;
        this.value = (T) defaultValue;
    }

    public abstract T getValue();

    public abstract void setValue(T value);

    protected SharedPreferences getPreferences() {
        return Veo.context().getSharedPreferences(prefsName, 0);
    }

    /**
     * Class that represents an integer configuration.
     */
    static class IntPreference extends Preference<Integer> {

        public void setInt(Integer value) {
            // Unboxing means a null value throws NullPointerException here; the same holds for the
            // long, float and boolean setters.
            getPreferences().edit().putInt(key, value).apply();
        }

        public Integer getInt() {
            return getPreferences().getInt(key, valueOrDefault(0));
        }


        @Override
        public Integer getValue() {
            return getInt();
        }

        @Override
        public void setValue(Integer value) {
            setInt(value);
        }
    }

    /**
     * Class that represents a long configuration.
     */
    static class LongPreference extends Preference<Long> {

        public void setLong(Long value) {
            getPreferences().edit().putLong(key, value).apply();
        }

        public Long getLong() {
            return getPreferences().getLong(key, valueOrDefault((long)0));
        }

        @Override
        public Long getValue() {
            return getLong();
        }

        @Override
        public void setValue(Long value) {
            setLong(value);
        }
    }

    /**
     * Class that represents a float configuration.
     */
    static class FloatPreference extends Preference<Float> {

        public void setFloat(Float value) {
            getPreferences().edit().putFloat(key, value).apply();
        }

        public Float getFloat() {
            return getPreferences().getFloat(key, valueOrDefault(0.f));
        }


        @Override
        public Float getValue() {
            return getFloat();
        }

        @Override
        public void setValue(Float value) {
            setFloat(value);
        }
    }

    /**
     * Class that represents a boolean configuration.
     */
    static class BooleanPreference extends Preference<Boolean> {

        public void setBoolean(Boolean value) {
            getPreferences().edit().putBoolean(key, value).apply();
        }

        public Boolean getBoolean() {
            return getPreferences().getBoolean(key, valueOrDefault(false));
        }

        @Override
        public Boolean getValue() {
            return getBoolean();
        }


        @Override
        public void setValue(Boolean value) {
            setBoolean(value);
        }
    }

    /**
     * Class that represents a string configuration.
     */
    static class StringPreference extends Preference<String> {

        public void setString(String value) {
            getPreferences().edit().putString(key, value).apply();
        }

        public String getString() {
            return getPreferences().getString(key, valueOrDefault(""));
        }

        @Override
        public String getValue() {
            return getString();
        }

        @Override
        public void setValue(String value) {
            setString(value);
        }
    }
}
