package com.dordavel.channel.plugin.android.network;

import androidx.annotation.NonNull;

import com.dordavel.channel.plugin.android.global.Api;
import com.dordavel.rx.Observable;

/**
 * Runs a request the same way as Api.
 *
 * @param <E> api return value
 */
public class ApiCaller<E> extends Api<E> {
  public ApiCaller(@NonNull final Observable<E> observable) {
    super(observable);
  }
}
