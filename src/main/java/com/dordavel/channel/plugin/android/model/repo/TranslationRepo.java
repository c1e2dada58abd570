package com.dordavel.channel.plugin.android.model.repo;

import androidx.annotation.Nullable;

/**
 * A message's text in the language it was asked in.
 */
public class TranslationRepo {
  @Nullable
  private String language;
  @Nullable
  private String text;

  @Nullable
  public String getLanguage() {
    return language;
  }

  @Nullable
  public String getText() {
    return text;
  }
}
