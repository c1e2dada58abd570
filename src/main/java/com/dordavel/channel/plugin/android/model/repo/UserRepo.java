/*
 * Carries a user's name and tags as returned by the user endpoints; either may be null.
 */
package com.dordavel.channel.plugin.android.model.repo;

import androidx.annotation.Nullable;

import java.util.List;

public class UserRepo {
  @Nullable
  private String name;
  @Nullable
  private List<String> tags;

  @Nullable
  public String getName() {
    return name;
  }

  @Nullable
  public List<String> getTags() {
    return tags;
  }
}
