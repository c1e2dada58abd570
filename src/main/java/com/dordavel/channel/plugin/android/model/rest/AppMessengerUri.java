package com.dordavel.channel.plugin.android.model.rest;

import androidx.annotation.Nullable;

/**
 * Where the user connects an app messenger to the channel.
 */
public class AppMessengerUri {
  @Nullable
  private String uri;

  @Nullable
  public String getUri() {
    return uri;
  }
}
