/*
 * Holds the settings for message parsing, currently whether variables are enabled; instances come
 * only through the nested builder, whose flag stays false unless withEnableVariable sets it.
 */
package com.dordavel.channel.plugin.android.util.message;

import androidx.annotation.NonNull;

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
      // Each build copies the flag as it is at that moment, so changing the builder afterwards
      // leaves options already built unchanged.
      return new MessageParseOptions(enableVariable);
    }
  }
}
