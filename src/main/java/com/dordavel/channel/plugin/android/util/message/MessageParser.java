/*
 * Turns a string into a BlockParseResult whose only content is a SpannableStringBuilder of the
 * same characters, with no markup or links applied to it.
 */
package com.dordavel.channel.plugin.android.util.message;

import android.text.SpannableStringBuilder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordavel.channel.plugin.android.model.etc.BlockParseResult;
import com.dordavel.channel.plugin.android.model.rest.Marketing;

/**
 * Turns the text of a message, of the chat chatId or sent by marketing, into its display text.
 * Text is shown as written, so variables stay as they are.
 */
public class MessageParser {
  public MessageParser(@NonNull final MessageParseOptions options, @Nullable final String chatId) {
  }

  public MessageParser(
    @NonNull final MessageParseOptions options,
    @Nullable final String chatId,
    @Nullable final Marketing marketing
  ) {
  }

  /**
   * Throws NullPointerException on null text.
   */
  @NonNull
  public BlockParseResult parse(@NonNull final String text) {
    // The builder holds its own copy of the characters, so spans added to the result later are
    // attached only to that copy and never to the caller's string.
    return new BlockParseResult().append(new SpannableStringBuilder(text));
  }
}
