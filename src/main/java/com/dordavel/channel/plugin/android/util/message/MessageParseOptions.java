package com.dordavel.channel.plugin.android.util.message;

import androidx.annotation.NonNull;

/**
 * How message text is parsed. While variables are off, a variable such as ${name} stays as written.
 */
public class MessageParseOptions {
  private final boolean enableVariable;

  private MessageParseOptions(final boolean enableVariable) {
    this.enableVariable = enableVariable;
  }

  public static class MessageParseOptionsBuilder {
    private boolean enableVariable;

    @NonNull
    public static MessageParseOptionsBuilder create() {
      return new MessageParseOptionsBuilder();
    }

    @NonNull
    public MessageParseOptionsBuilder withEnableVariable(final boolean enableVariable) {
      this.enableVariable = enableVariable;
      return this;
    }

    @NonNull
    public MessageParseOptions build() {
      return new MessageParseOptions(enableVariable);
    }
  }
}
