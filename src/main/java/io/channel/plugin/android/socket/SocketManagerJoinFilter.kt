package io.channel.plugin.android.socket

import com.dordavel.channel.plugin.android.util.L

internal class SocketManagerJoinFilter(
    private val chatId: String,
    private val manager: SocketManager
) : (String) -> Boolean {
    override fun invoke(id: String): Boolean {
        L.d("SocketManager.join($chatId), skipWhile, $id ${manager.joinedChatMap.containsKey(chatId)} ${manager.joinedChatMap.entries.map { "${it.key}: ${it.value}" }.joinToString(", ")}")
        // Returns true, meaning keep skipping, until this filter's chat id appears in joinedChatMap.
        return !manager.joinedChatMap.containsKey(chatId)
    }
}
