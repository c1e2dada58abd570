/*
 * A managers response; update stores its managers as the current operators, turning a null list
 * into an empty one, since the store's list can't be null.
 */
package io.channel.plugin.android.model.response

import com.dordavel.channel.plugin.android.model.entity.Manager
import io.channel.plugin.android.store.ChannelOperationStore

class OperatorsResponse(
    val managers: List<Manager>?
) {
    fun update() {
        ChannelOperationStore.operators = managers.orEmpty()
    }
}
