/*
 * Carries out the boot steps: checking this build's version against the server's minimum, sending
 * the boot request, and checking that a plugin key came back. Each check returns false on failure
 * and reports the matching reason to an optional callback, so a caller can stop at the first step
 * that fails.
 */
package com.dordavel.channel.plugin.android.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordavel.channel.plugin.android.global.Api;
import com.dordavel.channel.plugin.android.model.repo.PackageRepo;
import com.dordavel.channel.plugin.android.model.repo.PluginRepo;
import com.dordavel.channel.plugin.android.open.callback.BootCallback;
import com.dordavel.channel.plugin.android.open.config.BootConfig;
import com.dordavel.rx.Observable;

import static com.dordavel.channel.plugin.android.BuildConfig.CHANNEL_IO_VERSION;

public final class BootManager {
  public static boolean isValidVersion(@NonNull final PackageRepo packageRepo, @Nullable final BootCallback bootCallback) {
    String minVersion = packageRepo.getMinCompatibleVersion();
    // A missing minimum always passes. A build version of 1.2 against a minimum of 1.10 fails
    // because 2 is less than 10, while 1.10.0 against 1.10 passes.
    if (minVersion == null || compareVersions(CHANNEL_IO_VERSION, minVersion) >= 0) {
      return true;
    }
    if (bootCallback != null) {
      bootCallback.onFailure(BootCallback.REASON_VERSION_NOT_SUPPORTED);
    }
    return false;
  }

  @NonNull
  public static Observable<PluginRepo> bootPlugin(@Nullable final BootConfig bootConfig) {
    // Without a config no request is made. An empty PluginRepo is emitted instead, and its null
    // key then fails isValidPlugin.
    return bootConfig == null
      ? Observable.just(new PluginRepo())
      : Api.getApi().boot(bootConfig.getPluginKey());
  }

  public static boolean isValidPlugin(@NonNull final PluginRepo pluginRepo, @Nullable final BootCallback bootCallback) {
    if (pluginRepo.getPluginKey() != null) {
      return true;
    }
    if (bootCallback != null) {
      bootCallback.onFailure(BootCallback.REASON_PLUGIN_NOT_FOUND);
    }
    return false;
  }

  private static int compareVersions(@NonNull final String version, @NonNull final String otherVersion) {
    String[] parts = version.split("\\.");
    String[] otherParts = otherVersion.split("\\.");
    // Compares the parts numerically from left to right, treating missing parts as zero, so 1.2
    // equals 1.2.0. A part that is not a decimal integer makes parseInt throw
    // NumberFormatException.
    for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
      int compared = Integer.compare(
        i < parts.length ? Integer.parseInt(parts[i]) : 0,
        i < otherParts.length ? Integer.parseInt(otherParts[i]) : 0
      );
      if (compared != 0) {
        return compared;
      }
    }
    return 0;
  }
}
