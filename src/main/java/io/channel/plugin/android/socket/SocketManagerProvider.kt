/*
 * Creates a new SocketManager on every invocation; nothing is cached.
 */
package io.channel.plugin.android.socket

internal object SocketManagerProvider : () -> SocketManager {
    override fun invoke(): SocketManager {
        return SocketManager()
    }
}
