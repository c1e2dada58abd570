/*
 * Robolectric tests that build two lounge chats views on a plain Activity and check what they show
 * and report. The first gives a chats row a listener that records each click as a string, then
 * checks that only clicks made after binding reach it, carrying the bound item's id, and that the
 * row's text joins the other two fields with a newline. The second checks that the chats loading
 * screen's navigation bar shows the title and sends EXIT to the registered listener.
 */
package io.channel.plugin.android

import android.app.Activity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.dordavel.channel.plugin.android.activity.base.navigation.GlobalNavigation
import io.channel.plugin.android.feature.lounge.screens.chats.listener.OnChatItemClickListener
import io.channel.plugin.android.feature.lounge.screens.chats.loader.ChatsScreenLoadingView
import io.channel.plugin.android.feature.lounge.screens.chats.viewholder.ChatsViewHolder
import io.channel.plugin.android.presentation.common.message.model.ChatMessageContentItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewsTest {
    /**
     * JUnit makes a new test-class instance for each test method, so each test gets its own
     * activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun chatsRowShowsItsItemAndReportsItsChat() {
        val clicks = mutableListOf<String>()
        val holder = ChatsViewHolder.newInstance(FrameLayout(activity), object : OnChatItemClickListener {
            override fun onClick(chatId: String) { clicks += "click $chatId" }
            override fun onLongClick(chatId: String) { clicks += "long $chatId" }
        })
        // This click comes before bind, and the expected list below has no entry for it.
        holder.itemView.performClick()
        holder.bind(ChatMessageContentItem("chat-1", "Kim", "Hello"))
        holder.itemView.performClick()
        holder.itemView.performLongClick()
        assertEquals(listOf("click chat-1", "long chat-1"), clicks)
        // "chat-1" goes only to the listener, while "Kim" and "Hello" are shown on two lines.
        assertEquals("Kim\nHello", holder.binding.chViewChats.text.toString())
    }

    @Test
    fun chatsLoadingScreenShowsItsTitleAndExit() {
        val view = ChatsScreenLoadingView(activity)
        val clicked = mutableListOf<GlobalNavigation.Button>()
        view.setOnGlobalNavigationButtonClickListener { clicked += it }
        activity.setContentView(view)
        val navigation = view.binding.chGnbChatsScreenLoading
        // The test relies on the bar's child order: the title at index 0 and the exit button at
        // index 1.
        assertEquals("Chats", (navigation.getChildAt(0) as TextView).text.toString())
        (navigation.getChildAt(1) as Button).performClick()
        assertEquals(listOf(GlobalNavigation.Button.EXIT), clicked)
    }
}
