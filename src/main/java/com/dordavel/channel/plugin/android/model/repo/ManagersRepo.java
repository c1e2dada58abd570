/*
 * Wraps the list of managers returned by getManagers; the list is null when the response carries
 * none.
 */
package com.dordavel.channel.plugin.android.model.repo;

import androidx.annotation.Nullable;

import com.dordavel.channel.plugin.android.model.entity.Manager;

import java.util.List;

public class ManagersRepo {
  @Nullable
  private List<Manager> managers;

  @Nullable
  public List<Manager> getManagers() {
    return managers;
  }
}
