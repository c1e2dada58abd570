/*
 * Looks up string resources by their resource name at runtime, resolving the name in the running
 * app's package instead of through a generated id.
 */
package com.dordavel.channel.plugin.android.util;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The library's strings by key, such as "ch.popup.alt_text.video". getString(key) uses the
 * application context that the host hands to initialize once.
 */
public final class ResUtils {
  /**
   * Only the application context is stored, so this static field doesn't hold on to an activity
   * that was passed in.
   */
  @SuppressLint("StaticFieldLeak")
  private static Context applicationContext;

  public static void initialize(@NonNull final Context context) {
    applicationContext = context.getApplicationContext();
  }

  @NonNull
  public static String getString(@NonNull final String key) {
    // Uses the context stored by initialize; called before initialize, the field is still null and
    // the lookup throws NullPointerException.
    return getString(applicationContext, key);
  }

  @NonNull
  public static String getString(@NonNull final Context context, @NonNull final String key) {
    // getIdentifier returns 0 when no string has that name, and getString(0) then throws
    // Resources.NotFoundException rather than returning a default.
    return context.getString(context.getResources().getIdentifier(key, "string", context.getPackageName()));
  }
}
