package com.evlerex;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.ContentProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The device's part for tests and the launcher: what Android does for the app in Robolectric. */
public final class Host {
    private Host() {
    }

    /** Creates the manifest's content providers, as the framework does when the process starts. */
    @SuppressWarnings("unchecked")
    public static void startProviders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo info : providers) {
            Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(info.name), info.authority);
        }
    }
}
