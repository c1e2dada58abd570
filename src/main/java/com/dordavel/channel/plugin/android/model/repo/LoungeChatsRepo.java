/*
 * Pairs a lounge with a list of user chats in one immutable value; the constructor sets both once.
 */
package com.dordavel.channel.plugin.android.model.repo;

import androidx.annotation.NonNull;

public class LoungeChatsRepo {
  @NonNull
  private final LoungeRepo lounge;
  @NonNull
  private final UserChatsRepo userChats;

  public LoungeChatsRepo(@NonNull final LoungeRepo lounge, @NonNull final UserChatsRepo userChats) {
    this.lounge = lounge;
    this.userChats = userChats;
  }

  @NonNull
  public LoungeRepo getLounge() {
    return lounge;
  }

  @NonNull
  public UserChatsRepo getUserChats() {
    return userChats;
  }
}
