/*
 * Gives every Subscriber callback a default body, so subclasses override only what they need. By
 * default results are dropped and an error is passed to L.d as text.
 */
package com.dordavel.channel.plugin.android.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordavel.channel.plugin.android.util.L;
import com.dordavel.rx.Subscriber;

public class RestSubscriber<E> extends Subscriber<E> {
  @Override
  public void onCompleted() {
  }

  @Override
  public void onError(@NonNull final Throwable e) {
    L.d("RestSubscriber.onError(), " + e);
  }

  @Override
  public void onNext(@Nullable final E e) {
  }
}
