/*
 * Metadata of an attached file. isImage and isVideo test the MIME type prefix: image/png counts as
 * an image, and a null type counts as neither.
 */
package com.dordavel.channel.plugin.android.model.rest;

import androidx.annotation.Nullable;

public class File {
  @Nullable
  private String name;
  private long size;
  @Nullable
  private String type;

  @Nullable
  public String getName() {
    return name;
  }

  public long getSize() {
    return size;
  }

  public boolean isImage() {
    return type != null && type.startsWith("image/");
  }

  public boolean isVideo() {
    return type != null && type.startsWith("video/");
  }
}
