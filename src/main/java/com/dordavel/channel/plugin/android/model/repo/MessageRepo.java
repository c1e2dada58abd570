/*
 * One message as returned by the message endpoints: its id, a requestId, the plain text and the
 * attached files. Each is null when the response omits it.
 */
package com.dordavel.channel.plugin.android.model.repo;

import androidx.annotation.Nullable;

import com.dordavel.channel.plugin.android.model.rest.File;

import java.util.List;

public class MessageRepo {
  @Nullable
  private String id;
  @Nullable
  private String requestId;
  @Nullable
  private String plainText;
  @Nullable
  private List<File> files;

  @Nullable
  public String getId() {
    return id;
  }

  @Nullable
  public String getRequestId() {
    return requestId;
  }

  @Nullable
  public String getPlainText() {
    return plainText;
  }

  @Nullable
  public List<File> getFiles() {
    return files;
  }
}
