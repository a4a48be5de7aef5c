/*
 * Supplies a device identifier for ad requests. It uses the Play services advertising ID when that
 * can be reached by reflection and tracking is not limited. Otherwise it uses a random UUID kept
 * in private SharedPreferences, so it stays the same across launches. initReflect looks the
 * advertising client classes up by name on every call, so the app runs without that library;
 * lookup failures leave the method handles null and callers fall back. The class also reports the
 * limit-tracking flag and the app version name.
 */
package com.evlerex.rest;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.WorkerThread;

import com.inverce.mod.core.IM;
import com.inverce.mod.core.Log;

import java.lang.reflect.Method;
import java.util.UUID;

public class DeviceUuidFactory {
   /**
    * Class-name prefix used for the reflective lookups below.
    */
   private static final String cc_root = "com.google.android.gms.ads.identifier.";
   private static final String cc_info = cc_root + "AdvertisingIdClient$Info";
   
   /**
    * Static handles shared by both public lookups and refilled by initReflect on each call.
    */
   private static Method ccGetInfo;
   private static Method ccLimitTracking;
   private static Method ccGetId;
   
   /**
    * Tells callers where the id came from; BraviViaUtils sends its lowercased name as uuid_type.
    */
   public enum DeviceUuidType {
      ADVERTISEMENT_ID, DEFAULT_ID
   }
   
   public static class DeviceUuid {
      public DeviceUuid(String uuid, DeviceUuidType type) {
         super();
         this.uuid = uuid;
         this.type = type;
      }
      public String uuid;
      public DeviceUuidType type;
   }
   
   /**
    * Resolves the static getAdvertisingIdInfo(Context) and the Info getters for the id and the
    * limit-tracking flag.
    */
   private static void initReflect() {
      try {
         
         Class<?> ccClient = Class.forName(cc_root + "AdvertisingIdClient");
         Class<?> ccInfo   = Class.forName(cc_info);
         
         ccGetInfo       = ccClient.getMethod("getAdvertisingIdInfo", Context.class);
         
         ccGetId         = ccInfo.getMethod("getId");
         ccLimitTracking = ccInfo.getMethod("isLimitAdTrackingEnabled");

      } catch (ClassNotFoundException e) {
         Log.v("BraviVia","PlayServices:Identity not found.");
         ccGetInfo = null; ccLimitTracking = null;
         
      } catch (Exception e) {
         Log.v("BraviVia","Can't access AdvertisingIdClient: " + e.getMessage() );
         ccGetInfo = null; ccLimitTracking = null;
      }
   }
   
   @WorkerThread
   public static DeviceUuid getDeviceUuid(Context context, boolean isLimitTrackingEnabled) {
      try { 
         initReflect();
                  
         if( !isLimitTrackingEnabled && 
             ccGetInfo != null &&
             ccLimitTracking != null && 
             ccGetId != null ) {
         
	         // The receiver is null because getAdvertisingIdInfo is static; the application
	         // context is passed.
	         Object info = ccGetInfo.invoke(null, context.getApplicationContext());
	         if( info != null ) {
	            boolean isLimitAdTrackingEnabled = (Boolean)ccLimitTracking.invoke(info);
	            String adId = (String)ccGetId.invoke(info);
	            if( !isLimitAdTrackingEnabled ) {
	               return new DeviceUuid(adId, DeviceUuidType.ADVERTISEMENT_ID); 
	            }
	         }
         }
        
      } catch (Exception exception) { }
      
      // The saved value defaults to "", so the empty check covers first run; the new UUID is
      // stored and reused afterwards.
      String deviceUuid = getSavedDeviceUuid(context);
      if (deviceUuid == null || deviceUuid.equals("")) {
         UUID uuid = UUID.randomUUID();
         deviceUuid = uuid.toString();
         // apply() writes to disk asynchronously; the in-memory preferences already hold the
         // value.
         saveDeviceUuid(context, deviceUuid);
      }
      return new DeviceUuid(deviceUuid, DeviceUuidType.DEFAULT_ID);
   }
   
   /**
    * TRUE or FALSE as reported by the service, or null when the client is missing or any call
    * throws.
    */
   public static Boolean isLimitAdTrackingEnabled(Context context) {
      try { 
         initReflect();
                  
         if( ccGetInfo != null &&
             ccLimitTracking != null && 
             ccGetId != null ) {
         
            Object info = ccGetInfo.invoke(null, context.getApplicationContext());
            // A null info makes invoke throw NullPointerException, which the catch turns into a
            // null result.
            return (Boolean)ccLimitTracking.invoke(info);
         }
        
      } catch (Exception exception) { }
      return null;
   }
   
   /**
    * Returns the manifest versionName, or null when the package lookup fails.
    */
   public static String applicationVersion() {
      PackageInfo pInfo;
      String version = null;
      try {
         pInfo = IM.context().getPackageManager().getPackageInfo(IM.context().getPackageName(), 0);
         version = pInfo.versionName;
      } catch (PackageManager.NameNotFoundException e) {
    	  
      }
      return version;
   }
   
   /**
    * Preference key and file name under which the fallback UUID is kept.
    */
   private static String PREFX_SAVED_DEVICE_UUID = "v_saved_device_uuid";
   private static String UUID_SHARED = "BraviVia_Data";
   
   private static String getSavedDeviceUuid(Context context) {
      SharedPreferences sharedPreferences = getPreferences(context);
      return sharedPreferences.getString(PREFX_SAVED_DEVICE_UUID, "");
   }

   private static void saveDeviceUuid(Context context, String uuid) {
      SharedPreferences.Editor editor = getPreferences(context).edit();
      editor.putString(PREFX_SAVED_DEVICE_UUID, uuid);
      editor.apply();
   }

   private static SharedPreferences getPreferences(Context context) {
      return context.getSharedPreferences(UUID_SHARED, Context.MODE_PRIVATE);
   }

}
