/*
 * Holds one ad's server configuration read from JSON: timings in milliseconds, repeat count,
 * reporting URLs per event, close-button setup and the click action. parseFrom is the entry point.
 * It stores the raw text and reads version and type, then dispatches to parseV2 for version 2 and
 * up, which reads nested "timing" and "reporting" objects, or to parseLegacy, which reads flat
 * fields. Afterwards it replaces zero show and error-standby times with defaults. postEvent sends
 * the URL list of a named event through RestClient.
 */
package com.bravivia.adsdk.internal.impl;

import com.bravivia.adsdk.core.Veo;
import com.bravivia.adsdk.core.interfaces.AdAction;
import com.bravivia.adsdk.core.interfaces.DataModel;
import com.bravivia.adsdk.core.model.Position;
import com.bravivia.adsdk.internal.impl.config.CloseButtonConfig;
import com.bravivia.adsdk.internal.impl.defaults.DefaultCompatibilityAdAction;
import com.bravivia.adsdk.internal.impl.defaults.RedirectAdAction;
import com.bravivia.adsdk.internal.loader.RestClient;
import com.bravivia.adsdk.internal.util.JsonListParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 本地广告数据对象
 */
public class Data implements DataModel, Serializable {
    protected AdAction adAction;
    protected CloseButtonConfig closeBtnInfo;
    /**
     * Event name to URL list; parseV2 takes whatever keys the "reporting" object has, while
     * parseLegacy always fills "hits" and "clicks". Stays null until parseFrom runs.
     */
    private Map<String, List<String>> reportingEvents;
    String rawJson;
    int type;
    int version;

    /**
     * The timing fields below are milliseconds, converted from seconds (or minutes for the legacy
     * error standby) during parsing.
     */
    public long delayMs;
    public long intervalMs;
    public int repeatCount;
    public long showTimeMs;
    public long errorStandbyMs;

    private void parseV2(String raw, JSONObject json) throws Exception {
        // A missing "timing" object becomes an empty JSONObject, so every timing field below falls
        // back to its default.
        JSONObject timing = Veo.or(json.optJSONObject("timing"), DefaultTimingSupplier.getInstance());

        this.delayMs = timing.optLong("delay", 0) * 1000;

        // With no "show" value this gives 10 s, that is 10000 ms.
        this.showTimeMs = timing.optLong("show", 10) * 1000;
        this.intervalMs = timing.optLong("interval", 0) * 1000;

        // With no value this gives 15 s, that is 15000 ms.
        this.errorStandbyMs = timing.optLong("in_case_error_standby", 15) * 1000;
        this.repeatCount = timing.optInt("repeat", 0);
        this.adAction = new RedirectAdAction(json);

        JSONObject reporting = Veo.or(json.optJSONObject("reporting"), DefaultReportingSupplier.getInstance());

        this.reportingEvents = new HashMap<>();
        for (String key : JsonListParser.toStringList(reporting.names())) {
            this.reportingEvents.put(key, JsonListParser.toStringList(reporting.optJSONArray(key)));
        }
        this.closeBtnInfo = new CloseButtonConfig(json);
    }

    private void parseLegacy(String raw, JSONObject json) throws Exception {
        this.delayMs = json.optLong("delay", 0) * 1000;
        this.showTimeMs = json.optLong("show", 10) * 1000;
        this.intervalMs = json.optLong("interval", 0) * 1000;

        // -2 marks the field as absent. The value is in minutes: 2 gives 120000 ms, and an absent
        // field gives 15000 ms.
        long inCaseErrorStandbyMins = json.optLong("in_case_error_standby_in_min", -2);
        this.errorStandbyMs = inCaseErrorStandbyMins != -2 ? (inCaseErrorStandbyMins * 60 * 1000) : 15000;

        this.repeatCount = json.optInt("repeat", 0);

        this.reportingEvents = new HashMap<>();
        this.reportingEvents.put("hits", JsonListParser.getStringList("hit", json));
        this.reportingEvents.put("clicks", JsonListParser.getStringList("click", json));

        this.closeBtnInfo = new CloseButtonConfig(json);
        // A "show_close_button" of 0, or no value, hides the button; any other value puts it on
        // the right, overriding whatever CloseButtonConfig read.
        this.closeBtnInfo.setPosition(json.optInt("show_close_button", 0) == 0 ? Position.NONE : Position.RIGHT);
        // A click opens the "landing" URL.
        this.adAction = new DefaultCompatibilityAdAction(json);
    }

    public void executeAction() {
        if (adAction != null) {
            adAction.run();
        }
    }


    @Override
    public AdAction getAdAction() {
        return this.adAction;
    }


    /**
     * Always a new empty list, so AdState.applyData passes no cached entries for this data to
     * CacheTable.removeUnlisted.
     */
    @Override
    public List<String> getCached() {
        return new ArrayList<>();
    }

    public CloseButtonConfig getCloseBtnInfo() {
        return this.closeBtnInfo;
    }

    public String getRaw() {
        return this.rawJson;
    }

    public long getTimeShow() {
        return this.showTimeMs;
    }

    public int getType() {
        return this.type;
    }

    @Override
    public void parseFrom(String raw, JSONObject json) throws Exception {
        this.rawJson = raw;
        parseFromJsonType(json);
        if (version >= 2) {
            this.parseV2(raw, json);
        } else {
            this.parseLegacy(raw, json);
        }
        // A show time of 0 means no limit and is stored as Long.MAX_VALUE.
        if (this.showTimeMs == 0) {
            this.showTimeMs = Long.MAX_VALUE;
        }
        // An error standby of 0 becomes 30000 ms, which then seeds the BackoffCounter in
        // AdState.applyData.
        if (this.errorStandbyMs == 0) {
            this.errorStandbyMs = 30000;
        }
    }

    /**
     * 解析json类型
     */
    public void parseFromJsonType(JSONObject json) {
        // A missing "version" reads as 0, which selects the legacy field names here and
        // parseLegacy later.
        version = json.optInt("version", 	0);
        if (version >= 2) {
            this.type = json.optInt("ad_type", -1);
        } else {
            this.type = json.optInt("type", -1);
        }
    }
    @Override
    public void postEvent(String event) {
        // An event name with no entry passes a null list to reportEvents; legacy data only has
        // "hits" and "clicks".
        RestClient.reportEvents(event, this.reportingEvents.get(event));
    }

}
