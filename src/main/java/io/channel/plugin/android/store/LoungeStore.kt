/*
 * Process-wide holder of the current lounge, null until one is stored.
 */
package io.channel.plugin.android.store

import com.dordavel.channel.plugin.android.model.repo.LoungeRepo

object LoungeStore {
    @Volatile
    var lounge: LoungeRepo? = null
}
