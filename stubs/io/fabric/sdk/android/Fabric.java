/* Stand-in for Fabric (a crash-reporting service, not had here): logs what it is given; no network. */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public final class Fabric {
    private Fabric() {
    }

    /**
     * Only logs the kits, whereas Fabric.with starts them and returns the Fabric instance.
     */
    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.i("Fabric", "Kit set up: " + kit.getClass().getSimpleName());
        }
    }
}
