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

  /**
   * Puts this chat in the store, in place of the one with its id.
   */
  public void update() {
    UserChatStore.INSTANCE.update(this);
  }
}
