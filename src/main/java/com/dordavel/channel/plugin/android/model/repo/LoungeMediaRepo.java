/*
 * Wraps a list of lounge media items, which is null when the response has none.
 */
package com.dordavel.channel.plugin.android.model.repo;

import androidx.annotation.Nullable;

import com.dordavel.channel.plugin.android.model.entity.LoungeMedia;

import java.util.List;

public class LoungeMediaRepo {
  @Nullable
  private List<LoungeMedia> loungeMedia;

  @Nullable
  public List<LoungeMedia> getLoungeMedia() {
    return loungeMedia;
  }
}
