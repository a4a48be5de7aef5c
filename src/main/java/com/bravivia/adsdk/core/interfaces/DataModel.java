/*
 * Parses from raw text plus its JSON, exposes cached strings and an AdAction, and accepts event
 * names.
 */
package com.bravivia.adsdk.core.interfaces;

import java.util.List;

import org.json.JSONObject;

public interface DataModel {

    List<String> getCached();

    AdAction getAdAction();

    void parseFrom(String raw, JSONObject json) throws Exception;

    void postEvent(String event);
}
