package io.channel.plugin.android

import com.dordavel.channel.plugin.android.enumerate.ActionType
import com.dordavel.channel.plugin.android.global.Api
import com.dordavel.channel.plugin.android.model.rest.Country
import com.dordavel.channel.plugin.android.network.ProgressRequestBody
import com.dordavel.channel.plugin.android.open.callback.BootCallback
import com.dordavel.channel.plugin.android.open.config.BootConfig
import com.dordavel.channel.plugin.android.util.RequestUtils
import com.dordavel.okhttp3.MediaType
import io.channel.plugin.android.store.ChannelOperationStore
import io.channel.plugin.android.store.LoungeStore
import io.channel.plugin.android.store.UserChatStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ApiTest {
    private val server = TestServers.chat

    private fun message(text: String) = RequestUtils.form().set("plainText", text).create()

    @Test
    fun bootTellsTheCallbackWhenItStops() {
        val reasons = mutableListOf<String>()
        val callback = BootCallback { reasons += it }
        server.pluginChannels["key-1"] = "channel-1"

        val booted = Api.boot(BootConfig.create("key-1"), callback).runBy(ActionType.BOOT).await()
        assertEquals("channel-1", booted.values.single()!!.channelId)
        assertNotNull(booted.values.single()!!.sessionJWT)

        val unknown = Api.boot(BootConfig.create("key-2"), callback).await()
        assertTrue(unknown.values.isEmpty())
        server.minCompatibleVersion = "12.4"
        val rejected = Api.boot(BootConfig.create("key-1"), callback).await()
        server.minCompatibleVersion = "12.3.3"
        assertTrue(rejected.values.isEmpty() && rejected.error == null)
        assertTrue(Api.boot(BootConfig.create("key-1"), callback).await().values.isNotEmpty())
        assertEquals(listOf(BootCallback.REASON_PLUGIN_NOT_FOUND, BootCallback.REASON_VERSION_NOT_SUPPORTED), reasons)
    }

    @Test
    fun runningRequestsAreTrackedAndCancelledByType() {
        val first = Outcome<List<Country>>()
        Api.getCountries().runBy(ActionType.BOOT).run(first)
        assertTrue(Api.isRunning(ActionType.BOOT))

        val second = Api.getAvailableLanguages().runBy(ActionType.BOOT).cancelBy(ActionType.BOOT).await()
        assertTrue(first.isUnsubscribed && first.values.isEmpty())
        assertTrue(second.onMainThread && second.values.single()!!.any { it.code == "en" && it.name == "English" })
        assertTrue(!Api.isRunning(ActionType.BOOT))
        assertTrue(Api.getCountries().await().values.single()!!.any { it.code == "KR" })
    }

    @Test
    fun messagesReachTheChat() {
        val sent = Api.sendMessage("chat-1", message("hello")).await().values.single()!!
        Api.sendMessage("chat-1", message("bye")).await()
        assertEquals(listOf("bye", "hello"), Api.getMessages("chat-1", null, 10, "DESC").await().values.single()!!.messages!!.map { it.plainText })
        assertEquals("hello", Api.getTranslatedMessage("chat-1", sent.id, "ko").await().values.single()!!.text)
        assertEquals("request-1", Api.submitWorkflowButton("chat-1", "button-1", "request-1").await().values.single()!!.requestId)
        assertEquals(sent.id, Api.submitForm("chat-1", sent.id, message("form")).await().values.single()!!.id)
        assertEquals(sent.id, Api.deleteMessage("chat-1", sent.id).await().values.single()!!.id)
        assertEquals(2, Api.getMessages("chat-1", null, 10, "ASC").await().values.single()!!.messages!!.size)
        for (call in listOf(Api.read("chat-1"), Api.read2("chat-1"), Api.readAll())) {
            assertTrue(call.await().error == null)
        }
        assertTrue(server.requests.containsAll(listOf("PUT /user-chats/chat-1/read", "PUT /user-chats/read-all")))
    }

    @Test
    fun anUploadedFileIsPostedAndAFailedUploadPostsNothing() {
        val file = File.createTempFile("photo", ".png").apply { writeBytes(ByteArray(42)) }
        val upload = { Api.uploadFile("channel-1", "chat-2", null, "request-2", ProgressRequestBody(file, MediaType.parse("image/png"))) }
        val posted = upload().await().values.single()!!
        assertEquals("request-2", posted.requestId)
        assertEquals(file.name to 42L, posted.files!!.single().let { it.name to it.size })
        assertTrue(posted.files!!.single().isImage)

        server.failNext("/channels/channel-1/user-chats/chat-2/files", 1)
        assertNotNull(upload().await().error)
        assertEquals(1, Api.getMessages("chat-2", null, 10, "ASC").await().values.single()!!.messages!!.size)
    }

    @Test
    fun userChatsAreFetchedAndHandled() {
        Api.sendMessage("chat-3", message("hi")).await()
        assertTrue(Api.getUserChats("DESC", null, 50).await().values.single()!!.userChats!!.any { it.id == "chat-3" })
        assertEquals("chat-3", Api.getPopUpChat("chat-3").await().values.single()!!.id)
        assertEquals("chat-3", Api.handleUserChat("chat-3", "home").await().values.single()!!.id)
        assertNull(Api.closePopUp().await().error)
        assertNull(Api.leaveUserChat("chat-3").await().error)
        assertTrue(Api.getUserChats("DESC", null, 50).await().values.single()!!.userChats!!.none { it.id == "chat-3" })
    }

    @Test
    fun userAndPushTokenReachTheServer() {
        assertEquals("Kim", Api.updateUser(RequestUtils.form().set("name", "Kim").create()).await().values.single()!!.name)
        assertEquals("Lee", Api.updateUser2(RequestUtils.form().set("name", "Lee").create()).await().values.single()!!.name)
        assertEquals(listOf("vip", "new"), Api.addTags(listOf("vip", "new")).await().values.single()!!.tags)
        assertEquals(listOf("new"), Api.removeTags(listOf("vip")).await().values.single()!!.tags)
        assertEquals("Lee", Api.touch("channel-1", "jwt-1").await().values.single()!!.name)
        assertNotNull(Api.sendToken(RequestUtils.form().set("token", "token-1").create(), "jwt-1").await().values.single())
        assertNull(Api.deleteToken("token-1", "user-1").await().error)
        assertTrue(server.requests.containsAll(listOf("PUT /user/push-tokens {\"token\":\"token-1\"}", "DELETE /user/push-tokens/token-1?userId=user-1")))
    }

    @Test
    fun trackingReachesTheServerWithItsValues() {
        for (call in listOf(
            Api.trackEvent("channel-1", "Purchase", "{}", "jwt-1"),
            Api.sendCampaignClickEvent("campaign-1", "user-1", "chat-1", null),
            Api.sendCampaignViewEvent("campaign-1", "chat-1"),
            Api.oneTimeMsgClick("msg-1", "user-1", "chat-1", "https://example.com"),
            Api.oneTimeMsgView("msg-1", "chat-1"),
        )) {
            assertNull(call.await().error)
        }
        assertTrue(server.requests.containsAll(listOf(
            "POST /channels/channel-1/events?name=Purchase&property=%7B%7D",
            "POST /campaigns/campaign-1/click?userId=user-1&chatId=chat-1",
            "POST /campaigns/campaign-1/view?chatId=chat-1",
            "POST /one-time-msgs/msg-1/click?userId=user-1&chatId=chat-1&url=https%3A%2F%2Fexample.com",
            "POST /one-time-msgs/msg-1/view?chatId=chat-1",
        )))
    }

    @Test
    fun loungeAndHomeDataArriveWholeAndAreKept() {
        Api.sendMessage("chat-4", message("hi")).await()
        val lounge = Api.getLoungeData("channel-1", "home").await().values.single()!!
        assertEquals("home", lounge.lounge.page)
        assertTrue(lounge.userChats.userChats!!.any { it.id == "chat-4" })

        val home = Api.getHome("channel-2", null, "chat-main").await().values.single()!!
        assertEquals("chat-main", home.mainChat!!.id)
        assertEquals("channel-2", LoungeStore.lounge!!.channelId)
        assertNotNull(UserChatStore["chat-main"])
        assertNotNull(UserChatStore["chat-4"])
        assertNull(Api.getHome("channel-3", null, null).await().values.single()!!.mainChat)
        assertEquals("channel-3", LoungeStore.lounge!!.channelId)

        server.operators += mapOf("id" to "manager-1")
        server.failNext("/operators", 3)
        assertNull(Api.getOperationsAndOperators("channel-1").await().error)
        assertEquals("channel-1", ChannelOperationStore.operations!!.channelId)
        assertEquals("manager-1", ChannelOperationStore.operators.single().id)
        server.failNext("/operators", 4)
        assertNotNull(Api.getOperationsAndOperators("channel-1").await().error)
        server.failNext("/channels/channel-1/lounge", 1)
        assertNotNull(Api.getLoungeData("channel-1", null).await().error)

        assertEquals(listOf("image", "video"), Api.getLoungeMedia("channel-1", listOf("image", "video")).await().values.single()!!.loungeMedia!!.map { it.type })
        assertEquals(listOf("manager-1"), Api.getManagers(listOf("manager-1")).await().values.single()!!.managers!!.map { it.id })
        assertTrue(Api.getMessengerConnect("line").await().values.single()!!.uri!!.endsWith("/line"))
    }
}
