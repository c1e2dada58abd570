/*
 * An immutable record of one picked file, identified by id and located by uri. Only name, size and
 * duration are exposed.
 */
package com.dordavel.channel.plugin.android.model.source.photopicker;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A picked file, with its size in bytes and its duration in milliseconds.
 */
public class FileItem {
  private final long id;
  @Nullable
  private final String name;
  @NonNull
  private final Uri uri;
  private final long size;
  private final long duration;

  /**
   * Stores the values exactly as given; nothing is checked or converted here.
   */
  public FileItem(final long id, @Nullable final String name, @NonNull final Uri uri, final long size, final long duration) {
    this.id = id;
    this.name = name;
    this.uri = uri;
    this.size = size;
    this.duration = duration;
  }

  @Nullable
  public String getName() {
    return name;
  }

  public long getSize() {
    return size;
  }

  public long getDuration() {
    return duration;
  }
}
