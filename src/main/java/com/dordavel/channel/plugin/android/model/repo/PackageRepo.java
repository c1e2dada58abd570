/*
 * Carries the minimum version that BootManager.isValidVersion checks against; a null value skips
 * the check.
 */
package com.dordavel.channel.plugin.android.model.repo;

import androidx.annotation.Nullable;

public class PackageRepo {
  @Nullable
  private String minCompatibleVersion;

  @Nullable
  public String getMinCompatibleVersion() {
    return minCompatibleVersion;
  }
}
