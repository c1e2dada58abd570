/*
 * Keeps user chats by id across threads; update adds or replaces an entry, and get returns null
 * for an unknown id.
 */
package io.channel.plugin.android.store

import com.dordavel.channel.plugin.android.model.repo.UserChatRepo
import java.util.concurrent.ConcurrentHashMap

object UserChatStore {
    private val userChats = ConcurrentHashMap<String, UserChatRepo>()

    fun update(userChat: UserChatRepo) {
        // A chat with a null id is dropped, having no key to be stored under.
        userChat.id?.let { userChats[it] = userChat }
    }

    operator fun get(id: String): UserChatRepo? = userChats[id]
}
