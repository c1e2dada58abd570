/*
 * Builds a JSON request body from key-value pairs: form starts an empty builder, set chains
 * entries onto it, and create serializes the collected map with Gson into a body typed as UTF-8
 * JSON.
 */
package com.dordavel.channel.plugin.android.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordavel.okhttp3.MediaType;
import com.dordavel.okhttp3.RequestBody;

import io.channel.com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RequestUtils {
  private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

  /**
   * Insertion order is kept, so fields appear in the JSON in the order set was called; setting a
   * key again replaces its value without moving it.
   */
  @NonNull
  private final Map<String, Object> form = new LinkedHashMap<>();

  @NonNull
  public static RequestUtils form() {
    return new RequestUtils();
  }

  @NonNull
  public RequestUtils set(@NonNull final String key, @Nullable final Object value) {
    form.put(key, value);
    return this;
  }

  @NonNull
  public RequestBody create() {
    return RequestBody.create(JSON, new Gson().toJson(form));
  }
}
