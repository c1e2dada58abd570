/*
 * Declares the two sides of the home screen. The Presenter takes requests such as init, data
 * fetches, read-all, leaving a chat, widget triggers and WAM events. It answers through View
 * callbacks carrying load states, chat items, contacts, widget installations, URLs and action
 * results. Results come back only as these callbacks, not as return values from the Presenter
 * methods.
 */
package io.channel.plugin.android.feature.lounge.screens.home

import com.dordavel.channel.plugin.android.model.entity.Contact
import com.dordavel.channel.plugin.android.model.entity.LoungeMedia
import com.dordavel.channel.plugin.android.model.rest.AppWidgetInstallation
import io.channel.plugin.android.base.contract.BasePresenterContract
import io.channel.plugin.android.feature.chat.model.ActionHandledResult
import io.channel.plugin.android.feature.chat.model.ActionHandlerErrorType
import io.channel.plugin.android.model.web_view.WamEvent
import io.channel.plugin.android.presentation.common.message.model.ChatMessageContentItem
import io.channel.plugin.android.view.loadingbox.model.LoadState

internal interface HomeScreenContract {

    interface View {
        /**
         * Nullable, so a view may have no page value.
         */
        val page: String?
        fun onHomeStateChange(state: LoadState<Unit>)
        fun scrollToTop()
        /**
         * mainChatItem may be null while unreadChatItems is still given; the list may be empty.
         */
        fun onChatsChange(
            mainChatItem: ChatMessageContentItem?,
            unreadChatItems: List<ChatMessageContentItem>
        )
        fun onLoungeMediaStateChange(state: LoadState<List<LoungeMedia>>)
        fun onContactsChange(contacts: List<Contact>)
        fun onAppWidgetStateChange(appWidgetInstallations: List<AppWidgetInstallation>)
        fun onConnectFetch(url: String)
        fun onReadingChange(isReading: Boolean)
        fun onWamActionHandled(result: ActionHandledResult.Success.Wam)
        fun onWamCloseHandled()
        fun onWebActionHandled(url: String)
        fun onActionErrorHandled(type: ActionHandlerErrorType)
    }

    interface Presenter : BasePresenterContract {
        fun init()
        fun fetchLoungeData()
        /**
         * type selects which lounge media to load; the result comes back through
         * onLoungeMediaStateChange.
         */
        fun fetchLoungeMediaData(type: String)
        fun fetchConnect(appMessengerName: String)
        fun readAll()
        fun leaveChat(chatId: String)
        fun triggerAppWidget(channelId: String, appWidgetId: String)
        /**
         * appId goes with the event so the presenter can tell which app raised it.
         */
        fun handleWamEvent(event: WamEvent, appId: String)
    }
}
