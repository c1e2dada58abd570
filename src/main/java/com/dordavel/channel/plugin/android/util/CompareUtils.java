/*
 * Compares two nullable strings by content, so two nulls count as the same and a null against any
 * string does not.
 */
package com.dordavel.channel.plugin.android.util;

import androidx.annotation.Nullable;

import java.util.Objects;

public final class CompareUtils {
  public static boolean isSame(@Nullable final String a, @Nullable final String b) {
    return Objects.equals(a, b);
  }
}
