/*
 * Holds a lounge's channel id and page, both nullable. set passes this same object to
 * LoungeStore.INSTANCE.setLounge.
 */
package com.dordavel.channel.plugin.android.model.repo;

import androidx.annotation.Nullable;

import io.channel.plugin.android.store.LoungeStore;

public class LoungeRepo {
  @Nullable
  private String channelId;
  @Nullable
  private String page;

  @Nullable
  public String getChannelId() {
    return channelId;
  }

  @Nullable
  public String getPage() {
    return page;
  }

  public void set() {
    LoungeStore.INSTANCE.setLounge(this);
  }
}
