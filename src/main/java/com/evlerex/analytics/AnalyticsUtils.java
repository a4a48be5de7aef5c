/*
 * Gets the analytics instance for the stored context on first use and logs EventData objects to
 * it. Each logged event is also written as a warning-level log line.
 */
package com.evlerex.analytics;

import android.content.Context;
import android.support.annotation.NonNull;

import com.evlerex.tools.Log;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsUtils {

    Context context;
    private FirebaseAnalytics fireBase;

    public AnalyticsUtils(Context context) {
        this.context = context;
    }

    public FirebaseAnalytics fireBase() {
        // The instance is created once and reused, so context must already be set before the first
        // call.
        if (fireBase == null)
            fireBase = FirebaseAnalytics.getInstance(context);
        return fireBase;
    }

    public void fireBase(@NonNull EventData ev) {
        fireBase().logEvent(ev.category, ev.getData());
        // Label and value come out as null here when setLabel or setValue was never called.
        Log.w("AnalyticsWrapper", "category:" + ev.category + " action:" + ev.map.get("action") + " label:" + ev.data.getString("item_name") + " value:" + ev.data.getString("value"));
    }

    public EventData event(String category, String action) {
        return new EventData(category, action);
    }
}
