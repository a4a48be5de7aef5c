/*
 * Rewrites ad script tags inside HTML content and offers helpers that run JavaScript in a WebView.
 * updateContent finds each script element. When its text contains a data-position marker, it puts
 * that position's placement string resource into the placeholder tokens. The script path becomes a
 * query that buildParamsForPlacement builds from device, screen and app details gathered through
 * DeviceUuidFactory, blocking work meant for worker threads. callJsMethod formats a guarded
 * function call and hands it to callJsOnWebView, which loads it as a javascript: URL.
 */
package com.evlerex.rest;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evlerex.R;
import com.evlerex.tools.Log;
import com.evlerex.tools.Utils;
import com.inverce.mod.core.IM;
import com.inverce.mod.core.Screen;
import com.inverce.mod.core.collections.CollectionsEx;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

public class BraviViaUtils {
   
   /**
    * Gives def whenever value is null; here it turns an unknown limit-tracking answer into false.
    */
   private static <T> T unbox(T value, @NonNull T def) {
      return value != null ? value : def;
   }
   
   @WorkerThread
   public static String updateContent(String content) {
      // Null input is returned as is, without any regex work.
      if( content == null ) return null;
      try {
         long ts = System.currentTimeMillis();
         // The lazy [\s\S]*? stops each match at the first closing script tag, so adjacent script
         // elements match separately instead of as one long span.
         Pattern pattern = Pattern.compile("<script\\b[^>]*>([\\s\\S]*?)<\\/script>");
         Matcher m = pattern.matcher(content);
         
         // Maps marker attribute text to its placement id from string resources; a marker whose
         // resource is null or empty leaves the tag unchanged.
         Map<String, String> placements = CollectionsEx.MapMaker
               .New("data-position=\"1\"", IM.context().getString(R.string.bravivia_single_post_inline_1_placement))
               .put("data-position=\"5\"", IM.context().getString(R.string.bravivia_single_post_inline_5_placement))
               .build();

         // Rewrites are collected first and applied after the scan, because changing content
         // during find() would invalidate the matcher's offsets; LinkedHashMap keeps document
         // order, and identical tags collapse into one entry.
         Map<String, String> replacements = new LinkedHashMap<String,String>();    
         while(m.find()) {
            String matched = content.substring(m.start(), m.end());
            String result  = matched;
           
            // If a tag holds both markers, whichever is visited first consumes the placeholders,
            // so the second changes nothing.
            for( String check : placements.keySet() ) {
               if( result.contains(check) ) {
                  String placement = placements.get(check);
                  if( !Utils.nullOrEmpty(placement) ) {
                     // The longer token is replaced first; replacing %HASH% first would break it.
                     // Example: ".../%HASH%/%TIMESTAMP%/c.js" becomes
                     // ".../<placement>/1/c.js?uuid=...".
                     result = result.replace("%HASH%/%TIMESTAMP%/c.js", buildParamsForPlacement(placement))
                                    .replace("%HASH%", placement);
                  }
               }
            }
            replacements.put(matched, result);
         }
         for( Map.Entry<String, String> entry : replacements.entrySet() ) {
            // String.replace swaps every occurrence of the tag text in content, not only the
            // matched one.
            content = content.replace(entry.getKey(), entry.getValue());
         }
         Log.w("Bravivia update: "+(System.currentTimeMillis() - ts));
         
      } catch (Exception ex) {
    	  // Any failure returns content as it stood at that point, possibly only partly rewritten.
    	  ex.printStackTrace();
      }
      return content;
   }
    
    @WorkerThread
    private static String buildParamsForPlacement(String placement) {
        Map<String, String> map = new HashMap<>();
        // Null when the advertising client can't be reached; unbox treats that as tracking not
        // limited.
        Boolean isLimitTrackingEnabled = DeviceUuidFactory.isLimitAdTrackingEnabled(IM.context());
        DeviceUuidFactory.DeviceUuid uuid = DeviceUuidFactory.getDeviceUuid(IM.context(), unbox(isLimitTrackingEnabled, false));
        String appVersion = DeviceUuidFactory.applicationVersion();

        map.put("uuid", uuid.uuid);
        map.put("uuid_type",  uuid.type.name().toLowerCase());
        map.put("is_limit_ad_tracking_enabled", unbox(isLimitTrackingEnabled, false) ? "1" : "0");
        map.put("screen_width",  String.valueOf(Screen.getScreenSize().x));
        map.put("screen_height", String.valueOf(Screen.getScreenSize().y));
        map.put("phone_vendor",  Utils.firstNonNull(new String[]{Build.MODEL, "unknown"}));
        map.put("platform", "android");
        map.put("version_system", String.valueOf(Build.VERSION.RELEASE));
        map.put("version_application", appVersion == null ? "unknown" : appVersion);
        map.put("version_library", "1");
        map.put("package", IM.context().getPackageName());
        map.put("is_mobile", "1");

        // The server base is prepended only so HttpUrl can parse the URL and encode the query; it
        // is stripped again at the end.
        String adServer = "https://bravivia.com/";
        String query = adServer + placement + "/1/c.js";


        HttpUrl.Builder builder = HttpUrl.parse(query).newBuilder();
        // addQueryParameter percent-encodes each value; HashMap iteration gives no fixed parameter
        // order.
        for( Map.Entry<String,String> param : map.entrySet() ) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        // Server prefix is stripped so the result replaces only the path part in the script tag
        return builder.build().toString().replace(adServer, "");
    }
    
   /**
    * Arguments are joined with commas using their toString, unquoted, so strings must already be
    * JS literals. Example: method "f" with args 1 and "'a'" gives if(typeof f !== "undefined") {
    * f(1,'a'); }.
    */
   public static void callJsMethod(WebView webView, String method, Object... args) {
      String params = "";
      for( Object o : args ) {
         if(!TextUtils.isEmpty(params)) {
            params += ",";
         }
         params += o;
      }
      // The typeof guard skips the call when the page does not define the function.
      String js = String.format("if(typeof %s !== \"undefined\") { %s(%s); }", method, method, params);
      callJsOnWebView(webView, js);
   }
   
   public static void callJsOnWebView(WebView vw, String js) {
       // A javascript: URL runs the script in the currently loaded page; WebView calls belong on
       // the thread that created the view.
       vw.loadUrl("javascript:" + js);
   }
}
