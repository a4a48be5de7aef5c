/*
 * Obtains a device identifier, preferring the Play Services advertising ID reached through
 * reflection and otherwise using a random UUID stored in SharedPreferences. The reflective Method
 * lookups are static and are redone at the start of each public identifier call. A missing library
 * therefore leaves them null, and the code falls back. getDeviceIdentifier persists a new UUID
 * only the first time one is needed, so later fallbacks return the same value.
 */
package com.bravivia.adsdk.internal.util.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.annotation.WorkerThread;

import com.bravivia.adsdk.BraviViaLog;
import com.bravivia.adsdk.core.Veo;

import java.lang.reflect.Method;
import java.util.UUID;

public class DeviceUuid {
    private static final BraviViaLog log = new BraviViaLog("DeviceUuid");
    /**
     * Set by initReflection; null when the advertising-ID classes cannot be resolved, which
     * callers check before invoking.
     */
    private static Method getAdInfoMethod;
    private static Method isLimitAdTrackingMethod;
    private static Method getIdMethod;
    private static final String PLAY_SERVICES_IDENTIFIER_PREFIX = "com.google.android.gms.ads.identifier.";
    private static String UUID_PREF_KEY = "v_saved_device_uuid";
    private static String PREFS_NAME = "BraviVia_Data";
    private static final String AD_INFO_CLASS_NAME = "com.google.android.gms.ads.identifier.AdvertisingIdClient$Info";

    /**
     * Get Advertising ID or UUID. You should not call this method in UI thread.
     * The saved (or a newly generated) UUID is returned when the Advertising ID is
     * disabled, limited or not available.
     * @param context
     * @param disable
     * @return DeviceIdResult
     */
    @WorkerThread
    static public DeviceIdResult getDeviceIdentifier(Context context, boolean disable) {
        try {
            initReflection();
            // With disable true, or when tracking is limited, the advertising ID is skipped and
            // the stored UUID is used instead.
            if (!disable
                    && getAdInfoMethod != null
                    && isLimitAdTrackingMethod != null
                    && getIdMethod != null) {
                // Static method, hence the null receiver; the application context is passed rather
                // than the caller's context.
                Object info = getAdInfoMethod.invoke(null, context.getApplicationContext());
                if (info != null) {
                    boolean dntValue = (Boolean) isLimitAdTrackingMethod.invoke(info);
                    String adId = (String) getIdMethod.invoke(info);
                    if (!dntValue) {
                        return new DeviceIdResult(adId, IdSource.ADVERTISEMENT_ID);
                    }
                }
            }
        } catch (Exception ignore) {
            // Fall back to the saved UUID
        }

        String uuid = loadUuid(context);
        // loadUuid returns "" when nothing is stored, which triggers generating and saving a new
        // random UUID; e.g. a first call with disable true stores one, and every later fallback
        // returns it.
        if (uuid == null || uuid.equals("")) {
            uuid = UUID.randomUUID().toString();
            saveUuid(context, uuid);
        }
        return new DeviceIdResult(uuid, IdSource.DEFAULT_ID);
    }

    /**
     * get value of isLimitAdTrackingEnabled(...)
     * @param context
     * @return if the call was not successful, return null,
     *          else return what actually returned
     */
    static public Boolean isAdTrackingLimited(Context context){
        try {
            initReflection();
            boolean dntValue = false;
            if (getAdInfoMethod != null
                    && isLimitAdTrackingMethod != null
                    && getIdMethod != null) {
                Object info = getAdInfoMethod.invoke(null, context.getApplicationContext());
                // A null info makes this invoke throw, so the method returns null; otherwise it
                // returns the flag as reported.
                dntValue = (Boolean) isLimitAdTrackingMethod.invoke(info);
                return dntValue;
            }
        } catch (Exception e) {
            // Fall through to return the default value
        }
        return null;
    }

    static public String getAppVersionName() {
        String versionName = null;
        try {
            // Returns null when the package lookup throws NameNotFoundException.
            versionName = Veo.context().getPackageManager().getPackageInfo(Veo.context().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return versionName;
    }

    static private void saveUuid(Context context, String uuid) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(UUID_PREF_KEY, uuid);
        editor.apply();
    }

    static private String loadUuid(Context context) {
        return getPrefs(context).getString(UUID_PREF_KEY, "");
    }

    /**
     * Resolves the advertising-ID client and its info class by name. When the classes or methods
     * are missing, the two method fields that callers test are cleared, so the calls skip the
     * advertising-ID path.
     */
    static private void initReflection() {
        try {
            final Class<?> advertisingIdClientClass =
                    Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            final Class<?> infoClass =
                    Class.forName(AD_INFO_CLASS_NAME);
            getAdInfoMethod =
                    advertisingIdClientClass.getMethod("getAdvertisingIdInfo", Context.class);
            getIdMethod =
                    infoClass.getMethod("getId");
            isLimitAdTrackingMethod =
                    infoClass.getMethod("isLimitAdTrackingEnabled");

        } catch (ClassNotFoundException e) {
            // Play Services implementation not found, fall through
            log.v("AdSdk", "PlayServices:Identity not found.");
            getAdInfoMethod = null;
            isLimitAdTrackingMethod = null;
        } catch (Exception e) {
            // Reflective operation failed
            log.v("AdSdk", "Can't access AdvertisingIdClient: " + e.getMessage());
            getAdInfoMethod = null;
            isLimitAdTrackingMethod = null;
        }
    }

    static private SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, 0);
    }
}
