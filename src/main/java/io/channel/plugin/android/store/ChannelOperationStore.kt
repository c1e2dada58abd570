/*
 * Process-wide holder of the latest channel operations and operator list, written by the
 * responses' update methods; operators starts empty and operations null.
 */
package io.channel.plugin.android.store

import com.dordavel.channel.plugin.android.model.entity.Manager
import io.channel.plugin.android.model.response.ChannelOperationsResponse

object ChannelOperationStore {
    @Volatile
    var operations: ChannelOperationsResponse? = null

    @Volatile
    var operators: List<Manager> = emptyList()
}
