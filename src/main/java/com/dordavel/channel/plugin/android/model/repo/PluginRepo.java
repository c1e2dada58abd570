package com.dordavel.channel.plugin.android.model.repo;

import androidx.annotation.Nullable;

/**
 * The answer of a boot: the booted plugin's key, its channel and the session of the user.
 */
public class PluginRepo {
  @Nullable
  private String pluginKey;
  @Nullable
  private String channelId;
  @Nullable
  private String sessionJWT;

  @Nullable
  public String getPluginKey() {
    return pluginKey;
  }

  @Nullable
  public String getChannelId() {
    return channelId;
  }

  @Nullable
  public String getSessionJWT() {
    return sessionJWT;
  }
}
