/*
 * Forwards warning, debug and error calls to android.util.Log, using "Blog" as the tag when none
 * is given.
 */
package com.evlerex.tools;

/**
 * The app's log calls over android.util.Log.
 */
public class Log {
    private static final String TAG = "Blog";

    public static void w(String tag, String message) {
        android.util.Log.w(tag, message);
    }

    public static void w(String message) {
        android.util.Log.w(TAG, message);
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void ex(String tag, Throwable throwable) {
        // Logged at error level, with the throwable's string as the message and its stack trace
        // after it.
        android.util.Log.e(tag, String.valueOf(throwable), throwable);
    }
}
