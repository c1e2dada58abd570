/*
 * Holds a user chat's id. update hands this object to UserChatStore.INSTANCE.update.
 */
package com.dordavel.channel.plugin.android.model.repo;

import androidx.annotation.Nullable;

import io.channel.plugin.android.store.UserChatStore;

public class UserChatRepo {
  @Nullable
  private String id;

  @Nullable
  public String getId() {
    return id;
  }

  public void update() {
    UserChatStore.INSTANCE.update(this);
  }
}
