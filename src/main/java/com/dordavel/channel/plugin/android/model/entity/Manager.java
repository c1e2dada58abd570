package com.dordavel.channel.plugin.android.model.entity;

import androidx.annotation.Nullable;

/**
 * A person of the channel who answers chats.
 */
public class Manager {
  @Nullable
  private String id;
  @Nullable
  private String name;

  @Nullable
  public String getId() {
    return id;
  }

  @Nullable
  public String getName() {
    return name;
  }
}
