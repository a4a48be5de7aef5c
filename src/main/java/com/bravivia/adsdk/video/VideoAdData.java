/*
 * Parses a video ad's JSON payload into a landscape and a portrait source, plus logo and
 * mute-button settings, and lists the URLs to cache. parseFrom must run before getCached, because
 * getCached reads both sources.
 */
package com.bravivia.adsdk.video;

import android.text.TextUtils;

import com.bravivia.adsdk.core.model.Position;
import com.bravivia.adsdk.internal.impl.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAdData extends Data {
  VideoSource landscape, portrait;
  Position logoPosition;
  String logoUrl;
  boolean showMuteButton;

  @Override
  public List<String> getCached() {
    // Both teaser URLs are always cached. The logo is added only when it has a position other than
    // NONE and a non-empty URL.
    final List<String> urls = new ArrayList<>(Arrays.asList(landscape.teaserUrl, portrait.teaserUrl));
    if (logoPosition != Position.NONE && !TextUtils.isEmpty(logoUrl)) {
      urls.add(logoUrl);
    }
    return urls;
  }

  @Override
  public void parseFrom(String raw, JSONObject json) throws Exception {
    super.parseFrom(raw, json);
    // A missing "ad_data" becomes an empty object, so the next getJSONObject throws JSONException
    // instead of NullPointerException.
    final JSONObject data = AdUtils.getOrElseGet(json.optJSONObject("ad_data"), JsonObjectSupplier.getInstance());
    landscape = new VideoSource(data.getJSONObject("landscape"));
    portrait = new VideoSource(data.getJSONObject("portrait"));
    logoPosition = Position.from(data.optString("logo_image_position"));
    logoUrl = data.optString("logo_image_url");
    // The mute button is shown when the key is absent.
    showMuteButton = data.optBoolean("show_mute_button", true);
  }

  /**
   * As a non-static inner class, each source holds a reference to its enclosing VideoAdData.
   */
  public final class VideoSource implements Serializable {
    String videoUrl, teaserUrl;
    float teaserAspectRatio;
    long videoLength;

    /**
     * Throws JSONException when a key is missing, when either URL is empty, when the aspect ratio
     * is 0, or when the length is below 1.
     */
    public VideoSource(JSONObject data) throws Exception {
      videoUrl = data.getString("video");
      teaserUrl = data.getString("video_teaser");
      teaserAspectRatio = (float)data.getDouble("video_teaser_aspect_ratio");
      videoLength = data.getLong("video_length");
      if(TextUtils.isEmpty(videoUrl) || TextUtils.isEmpty(teaserUrl) ){
        throw new JSONException("Link empty");
      }
      if(teaserAspectRatio == 0){
        throw new JSONException("aspect ratio cannot be equal to 0");
      }
      if(videoLength <= 0){
        throw new JSONException("duration cannot be shorten than 1 ms");
      }
    }
  }
}
