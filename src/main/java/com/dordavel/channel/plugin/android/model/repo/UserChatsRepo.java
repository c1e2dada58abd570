/*
 * Holds a list of user chats. set calls update on each one in list order and does nothing when the
 * list is null.
 */
package com.dordavel.channel.plugin.android.model.repo;

import androidx.annotation.Nullable;

import java.util.List;

public class UserChatsRepo {
  @Nullable
  private List<UserChatRepo> userChats;

  @Nullable
  public List<UserChatRepo> getUserChats() {
    return userChats;
  }

  public void set() {
    if (userChats != null) {
      for (UserChatRepo userChat : userChats) {
        userChat.update();
      }
    }
  }
}
