package com.bravivia.adsdk.internal.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses a JSONArray of Strings into a List of
 * Strings.
 */
public class JsonListParser {

    /**
     * Returns a list of strings from a Json parameter.
     * The parameter may be:
     *  - Not defined: return an empty list
     *  - A string: Returns a list with one item (the string)
     *  - A JSON array of strings: Returns one item for each non-empty value in the array.
     * @param key to query
     * @param json from JSON object
     * @return list of strings (never null)
     */
    public static List<String> getStringList(String key, JSONObject json) {
        List<String> result;
        // isNull is true both for a missing key and for a JSON null value.
        if (json.isNull(key)) {
            result = new ArrayList<String>();
        } else {
            result = new ArrayList<String>();
            try {
                Object tmp = json.get(key);
                if (tmp instanceof JSONArray) {
                    result = toStringList((JSONArray) tmp);
                } else {
                    // A non-array value is converted with getString and added even when empty.
                    // Only array entries are filtered.
                    result.add(json.getString(key));
                }
            } catch (Exception ignore) {
                // Any failure drops partial results and yields an empty list.
                Log.e("JsonParse", "Failed to parse event list for param:" + key);
                result = new ArrayList<String>();
            }
        }
        return result;
    }

    /**
     * A null array gives an empty list. Empty strings are skipped and the order of entries is
     * kept.
     */
    public static List<String> toStringList(JSONArray nodes) {
        ArrayList<String> tempList =
                new ArrayList<String>();
        if (nodes != null) {
            for (int n=0; n < nodes.length(); n++) {
                String value = nodes.optString(n);
                if (!TextUtils.isEmpty(value)) {
                    tempList.add(value);
                }
            }
        }
        return tempList;
    }
}
