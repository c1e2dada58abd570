/*
 * Receives taps and long presses on a chat in a list, each identified by its chat id.
 */
package io.channel.plugin.android.feature.lounge.screens.chats.listener

interface OnChatItemClickListener {
    fun onClick(chatId: String)
    fun onLongClick(chatId: String)
}
