/*
 * Binds the ch_view_chats_screen_loading layout, whose root must be a GlobalNavigation. That root
 * is exposed both as chGnbChatsScreenLoading and through getRoot.
 */
package com.dordavel.channel.plugin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordavel.channel.plugin.android.R;

import com.dordavel.channel.plugin.android.activity.base.navigation.GlobalNavigation;

public final class ChViewChatsScreenLoadingBinding implements ViewBinding {
  @NonNull
  public final GlobalNavigation chGnbChatsScreenLoading;

  private ChViewChatsScreenLoadingBinding(@NonNull final GlobalNavigation chGnbChatsScreenLoading) {
    this.chGnbChatsScreenLoading = chGnbChatsScreenLoading;
  }

  @Override
  @NonNull
  public GlobalNavigation getRoot() {
    return chGnbChatsScreenLoading;
  }

  @NonNull
  public static ChViewChatsScreenLoadingBinding inflate(
    @NonNull final LayoutInflater inflater,
    @Nullable final ViewGroup parent,
    final boolean attachToParent
  ) {
    // Inflating against the parent without attaching still applies the parent's layout params.
    // addView then attaches the root only if attachToParent is true and the parent is not null.
    View root = inflater.inflate(R.layout.ch_view_chats_screen_loading, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChViewChatsScreenLoadingBinding bind(@NonNull final View rootView) {
    // The cast throws ClassCastException when the root is not a GlobalNavigation.
    return new ChViewChatsScreenLoadingBinding((GlobalNavigation) rootView);
  }
}
