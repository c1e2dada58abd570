/*
 * A language's code and name, each null when a response omits it.
 */
package com.dordavel.channel.plugin.android.model.rest;

import androidx.annotation.Nullable;

public class Language {
  @Nullable
  private String code;
  @Nullable
  private String name;

  @Nullable
  public String getCode() {
    return code;
  }

  @Nullable
  public String getName() {
    return name;
  }
}
