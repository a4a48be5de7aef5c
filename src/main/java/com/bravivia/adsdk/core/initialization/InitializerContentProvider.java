/*
 * Base content provider used as a startup hook: Android creates declared providers during app
 * start, and onCreate here runs Veo.init. Subclasses call super.onCreate first and then register
 * their ad types, which go to AdStateStore as AdBuilder objects. The query and update methods
 * serve no data.
 */
package com.bravivia.adsdk.core.initialization;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bravivia.adsdk.BraviViaLog;
import com.bravivia.adsdk.core.Veo;
import com.bravivia.adsdk.internal.impl.AdStateStore;
import com.bravivia.adsdk.internal.impl.Data;
import com.bravivia.adsdk.internal.impl.config.AdBuilder;
import com.bravivia.adsdk.internal.impl.splash.DisplaySplashContainer;
import com.bravivia.adsdk.internal.impl.view.DisplayAdView;

public abstract class InitializerContentProvider extends ContentProvider {

    public static BraviViaLog Log = new BraviViaLog("Initializer");

    @Override
    public boolean onCreate() {
        // Several providers can run this, but Veo.init returns true only on its first call, so
        // "Core initialized" is logged once.
        if (Veo.init(getContext())) {
            Log.i("Core initialized");
        }
        return true;
    }

    @Override
    public @Nullable
    Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No data is served, so query and the other data methods return null or zero.
        return null;
    }

    @Override
    public @Nullable
    String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public @Nullable
    Uri insert(@NonNull Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * The priority also acts as the type number, as in the log line below, and the ad is
     * registered in banner format.
     */
    public <T extends Data, Y extends DisplayAdView<T>> void register(int priority, Class<T> dataClass, Class<Y> viewClass) {
        register(new AdBuilder().setPriority(priority).setDataClass(dataClass).setViewClass(viewClass).setAdType(AdBuilder.AdFormat.BANNER));
        Log.v("", "Registered type: %d", priority);
    }

    /**
     * Same as register, but the view class is a splash container and the format is SPLASH.
     */
    public <T extends Data, Y extends DisplaySplashContainer<T>> void registerSplashAd(
            int priority, Class<T> dataClass, Class<Y> viewClass) {
        register(new AdBuilder().setPriority(priority).setDataClass(dataClass).setViewClass(viewClass).setAdType(AdBuilder.AdFormat.SPLASH));
        Log.v("", "Registered splash type: %d", priority);
    }

    public void register(AdBuilder<?, ?> builder) {
        // Every registration path ends here and is stored in AdStateStore.
        AdStateStore.register(builder);
    }
}
