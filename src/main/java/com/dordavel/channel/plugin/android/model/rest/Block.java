/*
 * Blocks nest through the blocks field. The transient fields are skipped by Gson, so JSON never
 * carries them.
 */
package com.dordavel.channel.plugin.android.model.rest;

import android.text.SpannableStringBuilder;

import java.util.List;

/**
 * A part of a message; the formatted text and the emoji-only flag are set when it is parsed.
 */
public class Block {
  public String type;
  public String value;
  public List<Block> blocks;
  public transient SpannableStringBuilder formattedSpanMessage;
  public transient boolean hasOnlyEmoji;
}
