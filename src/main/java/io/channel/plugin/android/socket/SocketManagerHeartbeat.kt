/*
 * Ignores the tick value and, on each call, logs and emits an empty-payload "heartbeat" event
 * through the given SocketManager.
 */
package io.channel.plugin.android.socket

import com.dordavel.channel.plugin.android.util.L

internal class SocketManagerHeartbeat(
    private val manager: SocketManager
) : (Long) -> Unit {
    override fun invoke(tick: Long) {
        L.d("SocketManager.onReady(), heartbeat")
        manager.emit("heartbeat", "")
    }
}
