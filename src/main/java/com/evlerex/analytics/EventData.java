/*
 * Builds one analytics event. The category becomes the event name and is also stored with the
 * action in a Bundle under item_category and item_id. The action is kept separately in a map for
 * logging. setLabel, setValue and set write into the same Bundle and return this for chaining.
 */
package com.evlerex.analytics;

import android.os.Bundle;
import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class EventData {
    String category;
    Bundle data = new Bundle();
    Map<String, String> map;

    public EventData(@NonNull String category, String action) {
        this.category = category;
        data.putString("item_category", category);
        data.putString("item_id", action);
        map = new HashMap<>();
        map.put("action", action);

    }

    public String getCategory() {
        return category;
    }

    public Bundle getData() {
        return data;
    }

    public EventData setLabel(String label) {
        data.putString("item_name", label);
        return this;
    }

    public EventData setValue(int value) {
        // The int is stored as text, so 5 becomes "5".
        data.putString("value", String.valueOf(value));
        return this;
    }

    public EventData set(String key, String value) {
        data.putString(key, value);
        return this;
    }

    public Map<String, String> getMap() {
        return map;
    }
}
