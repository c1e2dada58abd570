/*
 * BootManager passes onFailure one of these two constants: the version is too old, or no plugin
 * key came back.
 */
package com.dordavel.channel.plugin.android.open.callback;

import androidx.annotation.NonNull;

/**
 * Told when a boot stops before the plugin is booted, with the reason.
 */
public interface BootCallback {
  String REASON_VERSION_NOT_SUPPORTED = "VERSION_NOT_SUPPORTED";
  String REASON_PLUGIN_NOT_FOUND = "PLUGIN_NOT_FOUND";

  void onFailure(@NonNull String reason);
}
