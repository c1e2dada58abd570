/*
 * Data for one chat shown by ChatMessageContentView: the chat's id, a title, and message text that
 * may carry spans.
 */
package io.channel.plugin.android.presentation.common.message.model

data class ChatMessageContentItem(
    val chatId: String,
    val title: String,
    val message: CharSequence
)
