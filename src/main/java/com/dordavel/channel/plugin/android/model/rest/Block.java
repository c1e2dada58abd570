package com.dordavel.channel.plugin.android.model.rest;

import android.text.SpannableStringBuilder;

import java.util.List;

/**
 * A part of a message: text, code, or bullets and other blocks that hold child blocks. The
 * formatted text and the emoji-only flag are set when the block is parsed.
 */
public class Block {
  public String type;
  public String value;
  public List<Block> blocks;
  public transient SpannableStringBuilder formattedSpanMessage;
  public transient boolean hasOnlyEmoji;
}
