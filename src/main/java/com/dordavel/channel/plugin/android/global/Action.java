/*
 * Records, for each ActionType, the subscriptions of requests started under it. Later requests can
 * cancel them, and callers can ask whether any is still live. Both methods synchronize on the
 * class, so the shared map is changed by one thread at a time.
 */
package com.dordavel.channel.plugin.android.global;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordavel.channel.plugin.android.enumerate.ActionType;
import com.dordavel.channel.plugin.android.network.RestSubscriber;
import com.dordavel.rx.Observable;
import com.dordavel.rx.Subscription;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

class Action {
  private static final Map<ActionType, List<Subscription>> subscriptions = new EnumMap<>(ActionType.class);

  @NonNull
  static synchronized <E> Subscription apiSubscribe(
    @NonNull final Observable<E> observable,
    @NonNull final RestSubscriber<E> subscriber,
    @Nullable final ActionType actionType,
    @Nullable final ActionType[] cancelTypes
  ) {
    // Cancellation happens before subscribing. A request that lists its own type in cancelTypes
    // therefore replaces the earlier runs and is not cancelled itself.
    if (cancelTypes != null) {
      for (ActionType cancelType : cancelTypes) {
        List<Subscription> cancelled = subscriptions.remove(cancelType);
        if (cancelled != null) {
          for (Subscription subscription : cancelled) {
            subscription.unsubscribe();
          }
        }
      }
    }
    Subscription subscription = observable.subscribe(subscriber);
    if (actionType != null) {
      subscriptions.computeIfAbsent(actionType, type -> new ArrayList<>()).add(subscription);
    }
    return subscription;
  }

  static synchronized boolean isRunning(@NonNull final ActionType actionType) {
    List<Subscription> running = subscriptions.get(actionType);
    if (running == null) {
      return false;
    }
    // Unsubscribed entries are pruned only here. A type whose list becomes empty reports false.
    running.removeIf(Subscription::isUnsubscribed);
    return !running.isEmpty();
  }
}
