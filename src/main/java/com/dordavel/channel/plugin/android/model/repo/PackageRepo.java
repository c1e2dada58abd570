package com.dordavel.channel.plugin.android.model.repo;

import androidx.annotation.Nullable;

/**
 * The latest package of the library, with the oldest version that may still boot.
 */
public class PackageRepo {
  @Nullable
  private String minCompatibleVersion;

  @Nullable
  public String getMinCompatibleVersion() {
    return minCompatibleVersion;
  }
}
