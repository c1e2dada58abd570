package io.channel.plugin.android.socket

/**
 * Private, so these keys are visible only inside this file.
 */
private const val FIELD_JWT = "jwt"
private const val FIELD_CHANNEL_ID = "channelId"
