/*
 * Content provider whose only job is the shared core initialization in the base onCreate.
 */
package com.bravivia.adsdk.core;

import com.bravivia.adsdk.core.initialization.InitializerContentProvider;

public class CoreInitializerContentProvider extends InitializerContentProvider {

    public CoreInitializerContentProvider() {
    }

    @Override
    public boolean onCreate() {
        super.onCreate();
        return true;
    }
}
