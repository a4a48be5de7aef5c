/*
 * Shared stateless supplier that creates a new empty JSONObject on every call, used as a fallback
 * for missing JSON objects.
 */
package com.bravivia.adsdk.video;

import com.bravivia.adsdk.core.interfaces.Supplier;

import org.json.JSONObject;

final class JsonObjectSupplier implements Supplier<JSONObject> {

  private static final JsonObjectSupplier instance = new JsonObjectSupplier();

  private JsonObjectSupplier(){ }

  public static Supplier<JSONObject> getInstance(){
    return instance;
  }

  @Override
  public JSONObject apply() {
    return new JSONObject();
  }
}
