/*
 * Static hub of the SDK, holding the application context, a weak reference to the current
 * activity, and UI and background executors. init must run before onUi, onBg or the database are
 * used. A second call returns false and changes nothing. It also provides bit-flag helpers,
 * null-fallback helpers, quiet closing, dp and px conversion, and portrait or landscape selection
 * based on the screen size.
 */
package com.bravivia.adsdk.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.bravivia.adsdk.core.interfaces.Supplier;
import com.bravivia.adsdk.internal.db.CacheTable;
import com.bravivia.adsdk.internal.db.DatabaseHelper;
import com.bravivia.adsdk.internal.db.StateTable;
import com.bravivia.adsdk.internal.executor.MainThreadScheduledExecutor;
import com.bravivia.adsdk.internal.executor.BackgroundScheduledExecutor;
import com.bravivia.adsdk.internal.util.ui.LifecycleTracker;

import java.io.Closeable;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Veo {

    /**
     * Set by init and replaced by setActivity with the activity's application context.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    private static MainThreadScheduledExecutor uiExecutor;
    private static BackgroundScheduledExecutor backgroundExecutor;
    /**
     * A weak reference, so the activity can be garbage-collected; activity() then returns null.
     */
    private static WeakReference<Activity> activityRef;
    public static String CLOSE_URL_HOST = "a.adhost.example";
    public static String CLOSE_URL_PATH = "/close";

    private static boolean initialized = false;

    public static boolean init(Context context) {
        if (initialized) return false;
        uiExecutor = new MainThreadScheduledExecutor();
        backgroundExecutor = new BackgroundScheduledExecutor();
        backgroundExecutor.setKeepAliveTime(5L, TimeUnit.SECONDS);
        // An empty reference, so activity() returns null instead of throwing before setActivity is
        // called.
        activityRef = new WeakReference<>(null);
        initialized = true;
        appContext = context;
        LifecycleTracker.register(context);
        // No activity is set yet, so context() returns the context passed to init.
        DatabaseHelper.init(context());
        DatabaseHelper.getInstance().registerTable(CacheTable.class);
        DatabaseHelper.getInstance().registerTable(StateTable.class);
        return true;
    }

    /**
     * Passing null clears the activity but keeps the last appContext.
     */
    public static void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
        if (activity != null) {
            appContext = activity.getApplicationContext();
        }
    }

    public static Activity activity() {
        return activityRef.get();
    }

    /**
     * True only if every bit of the flag is set. With value 0b0110, flag 0b0010 gives true and
     * flag 0b0011 gives false.
     */
    public static boolean has(long value, long flagToCheck) {
        return (value & flagToCheck) == flagToCheck;
    }

    public static long set(long value, long flagToSet) {
        return value | flagToSet;
    }

    /**
     * Example: unset(0b0111, 0b0010) gives 0b0101.
     */
    public static long unset(long value, long flagToUnset) {
        return value & ~flagToUnset;
    }

    public static long get(long value, long flagToGet) {
        return value & flagToGet;
    }

    public static <T> T or(T nullable, T def) {
        return nullable != null ? nullable : def;
    }

    /**
     * If supp throws, the second supplier is used. An exception from the second supplier is not
     * caught.
     */
    public static <T> T or(Supplier<T> supp, Supplier<T> nullable) {
        try {
            return supp != null ? supp.apply() : nullable.apply();
        } catch (Exception e) {
            return nullable.apply();
        }
    }

    /**
     * The supplier is called only when the value is null, so a costly default is built lazily.
     */
    public static <T> T or(T nullable, Supplier<T> supplier) {
        return nullable != null ? nullable : supplier.apply();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static void close(Closeable closeable) throws IOException {
        if (closeable != null) {
            closeable.close();
        }
    }

    /**
     * The activity is preferred so that activity-specific resources and window services are used;
     * otherwise appContext is returned.
     */
    public static Context context() {
        Context activity = activity();
        return activity != null ? activity : appContext;
    }

    public static int dpToPx(int dp) {
        Resources r = context().getResources();
        // The cast truncates: 10 dp at density 2.625 gives 26.25, so 26 px.
        return (int) (dp * r.getDisplayMetrics().density);
    }

    public static int pxToDp(int px) {
        Resources r = context().getResources();
        // Example: 27 px at density 2.625 gives 10.28, truncated to 10 dp.
        return (int) (px / r.getDisplayMetrics().density);
    }

    public static Point getScreenSize() {
        Point size = new Point();
        Display display;
        if (context() instanceof Activity) {
            display = ((Activity) context()).getWindowManager().getDefaultDisplay();
        } else {
            display = ((WindowManager) context().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        }
        display.getSize(size);
        return size;
    }

    public static <T> T byOrientation(T onPortrait, T onLandscape) {
        Point screenSize = getScreenSize();
        // Width not greater than height counts as portrait, so 1080 by 1920 and a square screen
        // both pick onPortrait.
        return screenSize.x <= screenSize.y ? onPortrait : onLandscape;
    }

    /**
     * Returns null if init has not run.
     */
    public static ScheduledExecutorService onUi() {
        return uiExecutor;
    }

    public static ScheduledExecutorService onBg() {
        return backgroundExecutor;
    }

}
