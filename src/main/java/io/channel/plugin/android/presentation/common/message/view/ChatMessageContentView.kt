/*
 * TextView that shows a chat item as its title on the first line and its message on the next.
 */
package io.channel.plugin.android.presentation.common.message.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import io.channel.plugin.android.presentation.common.message.model.ChatMessageContentItem

class ChatMessageContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextView(context, attrs) {

    fun setItem(item: ChatMessageContentItem) {
        // String interpolation calls toString on the message, so any spans it carried are lost in
        // what is shown.
        text = "${item.title}\n${item.message}"
    }
}
