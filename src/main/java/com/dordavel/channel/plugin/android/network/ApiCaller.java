/*
 * Wraps an Observable as an Api by passing it to Api's constructor and adds nothing else.
 */
package com.dordavel.channel.plugin.android.network;

import androidx.annotation.NonNull;

import com.dordavel.channel.plugin.android.global.Api;
import com.dordavel.rx.Observable;

public class ApiCaller<E> extends Api<E> {
  public ApiCaller(@NonNull final Observable<E> observable) {
    super(observable);
  }
}
