/*
 * Receives the GlobalNavigation.Button constant whose view was clicked.
 */
package com.dordavel.channel.plugin.android.activity.base.navigation;

import androidx.annotation.NonNull;

public interface OnGlobalNavigationButtonClickListener {
  void onButtonClick(@NonNull GlobalNavigation.Button button);
}
