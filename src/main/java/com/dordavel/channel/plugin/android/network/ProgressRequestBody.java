/*
 * An OkHttp request body that streams a file's bytes from disk as they are written, rather than
 * holding them in memory.
 */
package com.dordavel.channel.plugin.android.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordavel.okhttp3.MediaType;
import com.dordavel.okhttp3.RequestBody;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class ProgressRequestBody extends RequestBody {
  @NonNull
  private final File file;
  @Nullable
  private final MediaType contentType;

  public ProgressRequestBody(@NonNull final File file, @Nullable final MediaType contentType) {
    this.file = file;
    this.contentType = contentType;
  }

  @NonNull
  public String getName() {
    return file.getName();
  }

  @Nullable
  @Override
  public MediaType contentType() {
    return contentType;
  }

  /**
   * The length is read from the file on every call, and File.length gives 0 when the file does not
   * exist.
   */
  @Override
  public long contentLength() {
    return file.length();
  }

  /**
   * A fresh source is opened for each write and closed by try-with-resources. The body can
   * therefore be written more than once, as happens when a request is retried.
   */
  @Override
  public void writeTo(@NonNull final BufferedSink sink) throws IOException {
    try (Source source = Okio.source(file)) {
      sink.writeAll(source);
    }
  }
}
