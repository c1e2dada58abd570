/*
 * Carries one media item's type, null until a deserializer fills it.
 */
package com.dordavel.channel.plugin.android.model.entity;

import androidx.annotation.Nullable;

public class LoungeMedia {
  @Nullable
  private String type;

  @Nullable
  public String getType() {
    return type;
  }
}
