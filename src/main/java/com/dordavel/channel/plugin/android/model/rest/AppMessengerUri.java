/*
 * Carries the URI returned for connecting an app messenger.
 */
package com.dordavel.channel.plugin.android.model.rest;

import androidx.annotation.Nullable;

public class AppMessengerUri {
  @Nullable
  private String uri;

  @Nullable
  public String getUri() {
    return uri;
  }
}
