package io.channel.plugin.android.presentation.common.message.model

/**
 * A chat as a row shows it: who wrote last and what.
 */
data class ChatMessageContentItem(
    val chatId: String,
    val title: String,
    val message: CharSequence
)
