/*
 * Writes debug log lines, all under one tag shared across the plugin, so a single logcat filter
 * shows every one of them.
 */
package com.dordavel.channel.plugin.android.util;

import android.util.Log;

import androidx.annotation.NonNull;

public final class L {
  private static final String TAG = "ChannelPlugin";

  public static void d(@NonNull final String message) {
    Log.d(TAG, message);
  }
}
