package com.dordavel.channel.plugin.android.model.entity;

import androidx.annotation.Nullable;

/**
 * A medium shown in a channel's lounge.
 */
public class LoungeMedia {
  @Nullable
  private String type;
  @Nullable
  private String url;

  @Nullable
  public String getType() {
    return type;
  }

  @Nullable
  public String getUrl() {
    return url;
  }
}
