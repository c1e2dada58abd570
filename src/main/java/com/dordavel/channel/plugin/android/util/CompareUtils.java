package com.dordavel.channel.plugin.android.util;

import androidx.annotation.Nullable;

public final class CompareUtils {
  public static boolean isSame(@Nullable final String a, @Nullable final String b) {
    return a == null ? b == null : a.equals(b);
  }
}
