/*
 * Carries a translated text, null when the response has none.
 */
package com.dordavel.channel.plugin.android.model.repo;

import androidx.annotation.Nullable;

public class TranslationRepo {
  @Nullable
  private String text;

  @Nullable
  public String getText() {
    return text;
  }
}
