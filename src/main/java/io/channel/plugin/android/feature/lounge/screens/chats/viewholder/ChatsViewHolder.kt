/*
 * A list holder for one chat row that inflates its own binding and reports clicks by chat id. bind
 * stores the item's chatId and passes the item to the row view. The click listeners are set once
 * in init and read that stored id, so clicks before any bind do nothing.
 */
package io.channel.plugin.android.feature.lounge.screens.chats.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dordavel.channel.plugin.android.databinding.ChHolderChatsBinding
import io.channel.plugin.android.base.view.BaseViewHolder
import io.channel.plugin.android.feature.lounge.screens.chats.listener.OnChatItemClickListener
import io.channel.plugin.android.presentation.common.message.model.ChatMessageContentItem

internal class ChatsViewHolder(
    binding: ChHolderChatsBinding,
    private val onItemClickListener: OnChatItemClickListener
): BaseViewHolder<ChHolderChatsBinding>(binding) {

    companion object {
        fun newInstance(
            parent: ViewGroup,
            onItemClickListener: OnChatItemClickListener
        ): ChatsViewHolder {
            // attachToRoot is false because the parent list adds the row view itself.
            return ChatsViewHolder(
                binding = ChHolderChatsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                onItemClickListener = onItemClickListener
            )
        }
    }

    /**
     * Stays null until the first bind; both listeners skip the callback while it is null.
     */
    private var chatId: String? = null

    init {
        binding.root.setOnClickListener {
            chatId?.let { onItemClickListener.onClick(it) }
        }

        binding.root.setOnLongClickListener {
            chatId?.let { onItemClickListener.onLongClick(it) }
            // Returning true consumes the long press even when chatId is null, so a normal click
            // does not also fire.
            true
        }
    }

    fun bind(item: ChatMessageContentItem) {
        // Rebinding overwrites the id, so a reused holder reports the chat it now shows.
        this.chatId = item.chatId
        binding.chViewChats.setItem(item)
    }
}
