/*
 * Formats and writes log lines under each instance's tag, with an optional key in front. The two
 * static settings are shared by every instance and decide which lines below WARN reach
 * android.util.Log. Exceptions always go out at error level with their stack trace.
 */
package com.bravivia.adsdk;

import android.util.Log;

/**
 * The SDK's logger: one tag per instance over android.util.Log. Messages below WARN are written
 * only while debug logs are enabled and the level allows them.
 */
public class BraviViaLog {
    /**
     * Off by default, so VERBOSE and INFO lines are dropped until setEnableDebugLogs(true) is
     * called.
     */
    private static boolean enableDebugLogs;
    private static int loggingLevel = Log.INFO;

    private final String tag;

    public BraviViaLog(String tag) {
        this.tag = tag;
    }

    public static void setEnableDebugLogs(boolean enable) {
        enableDebugLogs = enable;
    }

    public static void setLoggingLevel(int level) {
        loggingLevel = level;
    }

    public void v(String message, Object... args) { log(Log.VERBOSE, null, message, args); }
    public void v(String key, String message, Object... args) { log(Log.VERBOSE, key, message, args); }
    public void i(String message, Object... args) { log(Log.INFO, null, message, args); }
    public void i(String key, String message, Object... args) { log(Log.INFO, key, message, args); }
    public void w(String message, Object... args) { log(Log.WARN, null, message, args); }
    public void w(String key, String message, Object... args) { log(Log.WARN, key, message, args); }

    public void ex(Exception ex) {
        Log.e(tag, String.valueOf(ex), ex);
    }

    private void log(int priority, String key, String message, Object... args) {
        // WARN and above always pass, while lower levels need both settings. With the default INFO
        // level, a v call is dropped even with debug logs on, and an i call passes.
        if (priority < Log.WARN && !(enableDebugLogs && priority >= loggingLevel)) return;
        // Without args the message never goes through String.format, so a literal % prints as is,
        // and a null message prints as "null".
        String text = args.length > 0 ? String.format(message, args) : String.valueOf(message);
        Log.println(priority, tag, key == null || key.isEmpty() ? text : "[" + key + "] " + text);
    }
}
