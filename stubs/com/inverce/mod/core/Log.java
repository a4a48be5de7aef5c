/* Stand-in for com.inverce.mod.core (not served here): a working replacement written from the app's calls. */
package com.inverce.mod.core;

public final class Log {
    private Log() {
    }

    public static void v(String tag, String message) {
        android.util.Log.v(tag, message);
    }
}
