package io.channel.plugin.android.feature.chat.model

/**
 * Why handling an action failed.
 */
enum class ActionHandlerErrorType
