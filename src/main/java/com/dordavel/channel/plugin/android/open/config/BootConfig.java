/*
 * Holds the plugin key a boot starts with. create is the only way to build one, and the key cannot
 * change afterwards.
 */
package com.dordavel.channel.plugin.android.open.config;

import androidx.annotation.NonNull;

public class BootConfig {
  @NonNull
  private final String pluginKey;

  private BootConfig(@NonNull final String pluginKey) {
    this.pluginKey = pluginKey;
  }

  @NonNull
  public static BootConfig create(@NonNull final String pluginKey) {
    return new BootConfig(pluginKey);
  }

  @NonNull
  public String getPluginKey() {
    return pluginKey;
  }
}
