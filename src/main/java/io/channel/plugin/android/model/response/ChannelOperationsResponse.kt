package io.channel.plugin.android.model.response

import io.channel.plugin.android.store.ChannelOperationStore

/**
 * Whether the channel is operating now.
 */
class ChannelOperationsResponse(
    val channelId: String?,
    val operating: Boolean?
) {
    fun update() {
        ChannelOperationStore.operations = this
    }
}
