/*
 * Binds the ch_holder_chats layout, whose root view is itself the ChatMessageContentView. That one
 * view serves both as the chViewChats field and as the binding root.
 */
package com.dordavel.channel.plugin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordavel.channel.plugin.android.R;

import io.channel.plugin.android.presentation.common.message.view.ChatMessageContentView;

public final class ChHolderChatsBinding implements ViewBinding {
  @NonNull
  public final ChatMessageContentView chViewChats;

  private ChHolderChatsBinding(@NonNull final ChatMessageContentView chViewChats) {
    this.chViewChats = chViewChats;
  }

  @Override
  @NonNull
  public ChatMessageContentView getRoot() {
    return chViewChats;
  }

  @NonNull
  public static ChHolderChatsBinding inflate(
    @NonNull final LayoutInflater inflater,
    @Nullable final ViewGroup parent,
    final boolean attachToParent
  ) {
    // Passing the parent with attach false lets the root get layout params from the parent. The
    // view is then added only when asked to and a parent exists.
    View root = inflater.inflate(R.layout.ch_holder_chats, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChHolderChatsBinding bind(@NonNull final View rootView) {
    // A root of any other view type throws ClassCastException.
    return new ChHolderChatsBinding((ChatMessageContentView) rootView);
  }
}
