/*
 * Carries a manager's id, null unless deserialization fills it in.
 */
package com.dordavel.channel.plugin.android.model.entity;

import androidx.annotation.Nullable;

public class Manager {
  @Nullable
  private String id;

  @Nullable
  public String getId() {
    return id;
  }
}
