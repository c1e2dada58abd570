/*
 * The boot result, holding a plugin key and a channel id. BootManager.isValidPlugin treats a null
 * key as plugin not found.
 */
package com.dordavel.channel.plugin.android.model.repo;

import androidx.annotation.Nullable;

public class PluginRepo {
  @Nullable
  private String pluginKey;
  @Nullable
  private String channelId;

  @Nullable
  public String getPluginKey() {
    return pluginKey;
  }

  @Nullable
  public String getChannelId() {
    return channelId;
  }
}
