/*
 * Wraps a list of messages, which is null when the response has no messages field.
 */
package com.dordavel.channel.plugin.android.model.repo;

import androidx.annotation.Nullable;

import java.util.List;

public class MessagesRepo {
  @Nullable
  private List<MessageRepo> messages;

  @Nullable
  public List<MessageRepo> getMessages() {
    return messages;
  }
}
