package com.evlerex;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.Callable;

import stub.blog.BlogServer;

/** The device's part for tests and the launcher: what Android does for the app, in Robolectric. */
public final class Host {
    static BlogServer blog;

    private Host() {
    }

    /**
     * Starts the stand-in servers once and points the app's hosts at them, then creates the
     * manifest's content providers, as the framework does before the application's onCreate.
     */
    @SuppressWarnings("unchecked")
    static void start(Context app) throws Exception {
        // Retrofit delivers its callbacks on the main thread when it sees the device's VM.
        System.setProperty("java.vm.name", "Dalvik");
        if (blog == null) {
            blog = BlogServer.start(BlogServer.defaultData(), 0);
        }
        System.setProperty("blog.api.url", blog.url());
        System.setProperty("blog.content.url", blog.url());
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo info : providers) {
            Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(info.name), info.authority);
        }
    }

    /** Runs the main thread until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        while (!condition.call()) {
            if (System.nanoTime() > deadline) throw new AssertionError("Timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Lets the main thread's clock run on. */
    public static void advance(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }
}
