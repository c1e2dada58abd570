/*
 * A channel-operations response that, once update is called, becomes the current operations in
 * ChannelOperationStore, replacing any earlier one.
 */
package io.channel.plugin.android.model.response

import io.channel.plugin.android.store.ChannelOperationStore

/**
 * How the channel operates now.
 */
class ChannelOperationsResponse(
    val channelId: String?
) {
    fun update() {
        ChannelOperationStore.operations = this
    }
}
