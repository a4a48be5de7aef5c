/*
 * Static helpers for the WebViews that show ad content: a fixed settings profile, a teardown
 * sequence and a separate JavaScript switch.
 */
package com.bravivia.adsdk.core;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bravivia.adsdk.BraviViaLog;

public class WebViewUtils {
    private static BraviViaLog logger = new BraviViaLog("WebViewUtils");

    @SuppressLint("SetJavaScriptEnabled")
    public static void setWebviewSettings(WebView wv) {
        WebSettings settings = wv.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSaveFormData(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
    }

    /**
     * Loading about:blank and pausing before destroy stop the page's activity. The view must not
     * be used after this call.
     */
    public static void destroyWebView(WebView view) {
        view.clearHistory();
        view.clearCache(true);
        view.loadUrl("about:blank");
        view.onPause();
        view.removeAllViews();
        view.destroyDrawingCache();
        view.destroy();
    }

    public static void setWebViewJavaScriptEnabled(WebView webView, boolean enabled){
        webView.getSettings().setJavaScriptEnabled(enabled);
    }
}
