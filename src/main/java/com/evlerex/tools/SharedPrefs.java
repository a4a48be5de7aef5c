/*
 * Typed accessors over one private SharedPreferences file, each public pair bound to a key
 * constant below. Reads fall back to fixed defaults when a key is absent: INT_INVALID for ints,
 * null for strings and false for booleans. Writes use apply(), which updates the in-memory values
 * at once and saves to disk in the background.
 */
package com.evlerex.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.evlerex.App;

public class SharedPrefs {

    /**
     * Sentinel default, so getCurrentListLayout returns Integer.MIN_VALUE until a layout has been
     * stored.
     */
    public static final int INT_INVALID = Integer.MIN_VALUE;

    // do not use space in keys !

    public static final String GLOBAL_CSS = "GLOBAL_CSS";
    public static final String CURRENT_LIST_LAYOUT = "CURRENT_LIST_LAYOUT";
    public static final String FIRST_TIME = "FIRST_TIME";

    private static final String SHARED_PREFS_NAME = "com.hycom.hycombeacon.shared_prefs";


    public static SharedPreferences getPrefs() {
        // Needs App.getAppContext to be available, so these accessors cannot run before the
        // application context exists.
        return App.getAppContext().getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static int getInt(String tag) {
        return getPrefs().getInt(tag, INT_INVALID);
    }

    private static void setInt(String tag, int value) {
        getPrefs().edit().putInt(tag, value).apply();
    }

    private static String getString(String tag) {
        return getPrefs().getString(tag, null);
    }

    private static void setString(String tag, String value) {
        getPrefs().edit().putString(tag, value).apply();
    }

    private static void setBoolean(String tag, boolean value) {
        getPrefs().edit().putBoolean(tag, value).apply();
    }

    private static boolean getBoolean(String tag) {
        return getPrefs().getBoolean(tag, false);
    }

    public static String getGlobalCss() {
        return getString(GLOBAL_CSS);
    }

    public static void setGlobalCss(String css) {
        setString(GLOBAL_CSS, css);
    }

    public static int getCurrentListLayout() {
        return getInt(CURRENT_LIST_LAYOUT);
    }

    public static void setCurrentListLayout(int layoutMode) {
        setInt(CURRENT_LIST_LAYOUT, layoutMode);
    }

    // The stored flag is inverted so that a missing key means "first time".
    public static boolean isFirstTime() {
        return !getBoolean(FIRST_TIME);
    }

    public static void setFirstTime(boolean isFirstTime) {
        // Stores the inverse of the argument: setFirstTime(false) writes true under FIRST_TIME,
        // and isFirstTime then returns !true, which is false.
        setBoolean(FIRST_TIME, !isFirstTime);
    }

}
