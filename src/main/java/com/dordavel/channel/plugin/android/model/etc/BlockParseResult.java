/*
 * Collects parsed plain text in one growing SpannableStringBuilder, appending pieces and line
 * breaks in call order. It can also report whether that text consists of emoji and whitespace
 * alone.
 */
package com.dordavel.channel.plugin.android.model.etc;

import android.icu.lang.UCharacter;
import android.icu.lang.UProperty;
import android.text.SpannableStringBuilder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BlockParseResult {
  @NonNull
  private final SpannableStringBuilder plainTextBuilder = new SpannableStringBuilder();

  @NonNull
  public SpannableStringBuilder getPlainTextBuilder() {
    return plainTextBuilder;
  }

  /**
   * Blank text gives false. Otherwise every code point must be whitespace, or a non-ASCII code
   * point that ICU marks Extended_Pictographic or Emoji_Component. For example, U+1F44D followed
   * by a space gives true; "ok" before it gives false; a lone # gives false, because ASCII is
   * ruled out before the emoji test.
   */
  public boolean hasOnlyEmoji() {
    String text = plainTextBuilder.toString();
    if (text.trim().isEmpty()) {
      return false;
    }
    return text.codePoints().allMatch(codePoint -> Character.isWhitespace(codePoint)
      || codePoint > 0x7F && (UCharacter.hasBinaryProperty(codePoint, UProperty.EXTENDED_PICTOGRAPHIC)
      || UCharacter.hasBinaryProperty(codePoint, UProperty.EMOJI_COMPONENT)));
  }

  @NonNull
  public BlockParseResult append(@Nullable final CharSequence text) {
    if (text != null) {
      plainTextBuilder.append(text);
    }
    return this;
  }

  @NonNull
  public BlockParseResult appendLine(@Nullable final String text) {
    return append(text).append("\n");
  }

  /**
   * Appends the other result's text, spans included, and then a newline; the other result is not
   * changed.
   */
  @NonNull
  public BlockParseResult appendLine(@NonNull final BlockParseResult result) {
    return append(result.plainTextBuilder).append("\n");
  }
}
