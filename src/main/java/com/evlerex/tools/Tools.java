/*
 * Static helpers shared across the app: locating the main activity, configuring WebViews, and
 * loading remote data. fetchGlobalCss and fetchCategories enqueue Retrofit calls asynchronously.
 * Their results go into SharedPrefs or into the DBFlow database, and failures are dropped without
 * retry or notice. Smaller utilities cover the primary colour, accent stripping, a network check
 * and a static holder for the analytics reporter.
 */
package com.evlerex.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evlerex.App;
import com.evlerex.R;
import com.evlerex.analytics.ReportActionListener;
import com.evlerex.database.Database;
import com.evlerex.interfaces.MainActivityInterface;
import com.evlerex.model.Category;
import com.evlerex.model.ResponseCategories;
import com.evlerex.model.ResponseGlobalCss;
import com.evlerex.rest.Rest;
import com.evlerex.tools.executor.IMExecutor;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.lang.ref.WeakReference;
import java.text.Normalizer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Tools {

    /**
     * Process-wide slot shared by getReporter and setReporter; it stays null until setReporter is
     * called.
     */
    public static ReportActionListener reporter;

    @Nullable
    public static WeakReference<MainActivityInterface> getMainActivityInterface() {
        Activity activity = Lifecycle.getActivity();
        if (activity instanceof MainActivityInterface) {
            return new WeakReference<>((MainActivityInterface) activity);
        }
        return null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void setWebviewSettings(WebView webView) {
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);//This allows JS in the HTML.
        settings.setBuiltInZoomControls(true);// Ask the WebView to support the use of its built-in zoom mechanisms.
        settings.setSupportZoom(false);
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//Support JS to open windows automatically so you can close them
        settings.setDisplayZoomControls(false);//Hide the on-screen zoom controls of the built-in zoom.
        settings.setSaveFormData(false);//Do not save form data.
        settings.setPluginState(WebSettings.PluginState.ON);
        webView.setHorizontalScrollBarEnabled(true);
        settings.setLoadWithOverviewMode(true);//Whether the WebView loads a page with overview mode, that is, zooms out the content.
        settings.setUseWideViewPort(false);
        settings.setAllowFileAccess(false);// Disable file system access in WebView.
        settings.setAllowContentAccess(false);
        settings.setDomStorageEnabled(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //disable long click
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no context menu or text-selection
                // mode starts.
                return true;
            }
        });
        //disable text selections - optional
        webView.setLongClickable(false);

        // These two setters first appeared in API 16, so calling them on older releases would
        // fail.
        if (Build.VERSION.SDK_INT >= 16) { // 16 and above in API
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= 19) { // 19 and above in API
            if (App.ENABLE_DEBUG_OPTIONS) {
                // This static switch applies to every WebView in the process, not only the one
                // passed in.
                WebView.setWebContentsDebuggingEnabled(true);//Debugging page in chrome
            }
        }
    }

    public static void fetchGlobalCss() {
        Rest.get().getGlobalCss().enqueue(new Callback<ResponseGlobalCss>() {
            @Override
            public void onResponse(Call<ResponseGlobalCss> call, Response<ResponseGlobalCss> response) {
                // Only a non-null css string overwrites the stored value; an empty body or a
                // failed call keeps the previously saved CSS.
                if (response != null
                        && response.body() != null
                        && response.body().css != null) {
                    SharedPrefs.setGlobalCss(response.body().css);
                }
            }

            @Override
            public void onFailure(Call<ResponseGlobalCss> call, Throwable t) {
            }
        });
    }

    public static void fetchCategories() {
        Rest.get().getAllCategories().enqueue(new Callback<ResponseCategories>() {
            @Override
            public void onResponse(Call<ResponseCategories> call, final Response<ResponseCategories> response) {
                if (response != null
                        && response.body() != null
                        && response.body().categories != null) {

                    // The database writes are moved off the callback thread onto the IMExecutor.
                    IMExecutor.get().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Saving inside one transaction writes all categories together instead
                            // of running one write per row.
                            FlowManager.getDatabase(Database.class).executeTransaction(new ITransaction() {
                                @Override
                                public void execute(DatabaseWrapper wrapper) {
                                    for (String categoryOriginal : response.body().categories) {
                                        // Builds the key used for the images and count maps. For
                                        // example, "Crème Brûlée" becomes "Creme Brulee", then
                                        // "creme brulee", then "creme-brulee". Only spaces are
                                        // replaced; other punctuation stays.
                                        String categoryId = Tools.removeAccents(categoryOriginal).toLowerCase().replace(" ", "-");
                                        Category category = new Category(categoryOriginal, response.body().images.get(categoryId), categoryId, response.body().count.get(categoryId).intValue());
                                        category.save();
                                    }
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResponseCategories> call, Throwable t) {
            }
        });
    }

    public static void fetchAllPosts() {
        new BlogPostsServerFetcher(null).fetchBlogPosts();
    }

    /**
     * A null theme resolves the colour resource without applying any theme attributes.
     */
    public static int getAppPrimaryColor() {
        return ResourcesCompat.getColor(App.getAppContext().getResources(), R.color.colorPrimary, null);
    }

    public static String removeAccents(String value) {
        if (value == null) {
            return null;
        }

        // NFD splits an accented letter into its base letter plus combining marks, and the regex
        // then removes the marks, so "é" becomes "e". Letters with no canonical decomposition,
        // such as "ø", pass through unchanged.
        return Normalizer.normalize(value, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");

    }

    public static boolean checkNetworkState(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
        // True whenever the system reports any active network; this does not check whether that
        // network is actually connected.
        return activeNetwork != null;
    }

    public static ReportActionListener getReporter() {
        return reporter;
    }

    public static void setReporter(ReportActionListener reporter) {
        Tools.reporter = reporter;
    }
}
