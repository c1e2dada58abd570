/*
 * Builds a new Retrofit instance on every call, with an RxJava call adapter and a Gson converter.
 * From it, each method returns an implementation of one of three service interfaces.
 */
package com.dordavel.channel.plugin.android.network;

import androidx.annotation.NonNull;

import com.dordavel.channel.plugin.android.BuildConfig;
import com.dordavel.retrofit2.Retrofit;
import com.dordavel.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.dordavel.retrofit2.converter.gson.GsonConverterFactory;

import io.channel.plugin.android.network.MediaChannelApi;

/**
 * Creates the REST services on BuildConfig.CF_ENDPOINT, or on the server that the system property
 * ENDPOINT_PROPERTY names.
 */
public final class ServiceFactory {
  public static final String ENDPOINT_PROPERTY = "channel.endpoint";

  @NonNull
  public static ChannelApi create() {
    return retrofit().create(ChannelApi.class);
  }

  @NonNull
  public static SimpleChannelApi simpleCreate() {
    return retrofit().create(SimpleChannelApi.class);
  }

  @NonNull
  public static MediaChannelApi mediaCreate() {
    return retrofit().create(MediaChannelApi.class);
  }

  @NonNull
  private static Retrofit retrofit() {
    // The property is read on every call. Setting it affects services created afterwards, not ones
    // created earlier.
    String endpoint = System.getProperty(ENDPOINT_PROPERTY, BuildConfig.CF_ENDPOINT);
    // Retrofit needs a base URL that ends in a slash. An endpoint ending in api becomes api/, so
    // relative paths such as user-chats land beneath it instead of replacing its last segment.
    return new Retrofit.Builder()
      .baseUrl(endpoint.endsWith("/") ? endpoint : endpoint + "/")
      .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
      .addConverterFactory(GsonConverterFactory.create())
      .build();
  }
}
