/*
 * Keeps an ad's in-flight work (a scheduled task, an animation and a fetch listener), which other
 * code sets through the public fields, and releases each one in close. Each released field is set
 * to null, so a repeat close skips it.
 */
package com.bravivia.adsdk.internal.impl.view;

import android.animation.Animator;

import com.bravivia.adsdk.BraviViaLog;
import com.bravivia.adsdk.core.interfaces.Supplier;
import com.bravivia.adsdk.internal.callbacks.DataListener;
import com.bravivia.adsdk.internal.loader.RestClient;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.ScheduledFuture;

public class AdResourceHolder  implements Closeable {
    public Supplier<String> keySupplier;
    BraviViaLog logger;
    public DataListener fetchListener;
    public ScheduledFuture<?> pendingFuture;
    public Animator animator;

    public AdResourceHolder(Supplier<String> keySupplier, BraviViaLog logger)
    {
        this.keySupplier = keySupplier;
        this.logger = logger;
    }

    // Closes the held resources and logs a failure instead of throwing it.
    public void closeQuietly() {
        try {
            close();
        }
        catch (Exception e)
        {
            logger.v(e.getMessage());
        }
    }

    @Override
    public void close() throws IOException {
        if (pendingFuture != null)
        {
            // cancel(false) does not interrupt a task that is already running; it only stops one
            // that has not started yet.
            pendingFuture.cancel(false);
            pendingFuture = null;
        }
        if (animator != null && animator.isStarted())
        {
            // Listeners are removed first so that cancel does not deliver their cancel and end
            // callbacks.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        if (fetchListener != null) {
            // The key is read from the supplier here, at close time, not at construction.
            RestClient.getLoader().removeListener(keySupplier.apply(), fetchListener);
            fetchListener = null;
        }
    }
}
