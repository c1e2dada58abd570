/*
 * Groups a lounge, a list of unread user chats and an optional main chat into one immutable value.
 * The constructor is private, so instances come only from newInstance.
 */
package com.dordavel.channel.plugin.android.model.bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordavel.channel.plugin.android.model.repo.LoungeRepo;
import com.dordavel.channel.plugin.android.model.repo.UserChatRepo;
import com.dordavel.channel.plugin.android.model.repo.UserChatsRepo;

public class HomeBundle {
  @NonNull
  private final LoungeRepo lounge;
  @NonNull
  private final UserChatsRepo unreadUserChats;
  /**
   * May be null, unlike the other two fields, so callers of getMainChat must check it before use.
   */
  @Nullable
  private final UserChatRepo mainChat;

  private HomeBundle(@NonNull final LoungeRepo lounge, @NonNull final UserChatsRepo unreadUserChats, @Nullable final UserChatRepo mainChat) {
    this.lounge = lounge;
    this.unreadUserChats = unreadUserChats;
    this.mainChat = mainChat;
  }

  @NonNull
  public static HomeBundle newInstance(@NonNull final LoungeRepo lounge, @NonNull final UserChatsRepo unreadUserChats, @Nullable final UserChatRepo mainChat) {
    return new HomeBundle(lounge, unreadUserChats, mainChat);
  }

  @NonNull
  public LoungeRepo getLounge() {
    return lounge;
  }

  @NonNull
  public UserChatsRepo getUnreadUserChats() {
    return unreadUserChats;
  }

  @Nullable
  public UserChatRepo getMainChat() {
    return mainChat;
  }
}
