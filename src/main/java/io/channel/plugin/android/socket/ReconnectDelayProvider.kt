/*
 * Maps a reconnect attempt index to a one-shot timer Observable that fires after the matching
 * delay, in seconds, from SocketManager.attemptDelays.
 */
package io.channel.plugin.android.socket

import com.dordavel.channel.plugin.android.util.L
import com.dordavel.rx.Observable

import java.util.concurrent.TimeUnit

internal object ReconnectDelayProvider : (Int) -> Observable<out Long> {
    override fun invoke(attemptDelayIndex: Int): Observable<out Long> {
        L.d("SocketManager.requestReconnect() switchMap, $attemptDelayIndex")
        val attemptDelays = SocketManager.attemptDelays
        // An index past the end, or a negative one, reuses the final delay, so later retries keep
        // that last value.
        val delay = if (attemptDelayIndex in attemptDelays.indices) {
            attemptDelays[attemptDelayIndex]
        } else {
            attemptDelays.last()
        }

        return Observable.timer(
            delay,
            TimeUnit.SECONDS,
        )
    }
}
