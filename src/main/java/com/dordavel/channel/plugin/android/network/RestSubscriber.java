package com.dordavel.channel.plugin.android.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordavel.channel.plugin.android.util.L;
import com.dordavel.rx.Subscriber;

/**
 * The subscriber of an Api request. Callers override what they need; errors are logged.
 *
 * @param <E> api return value
 */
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
