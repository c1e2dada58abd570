/*
 * Runs the Api calls against a shared chat server stub under Robolectric, checking what they
 * deliver and what they leave in the server and in the process-wide stores. Each call is run and
 * awaited in turn, and later steps in a test often rely on what earlier ones stored. The stub
 * comes from TestServers and nothing here resets it or the stores between tests, so tests that
 * create data use chat ids of their own.
 */
package io.channel.plugin.android

import com.dordavel.channel.plugin.android.enumerate.ActionType.BOOT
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
    /**
     * One stub for every test in the run, started on first use; its settings and queued failures
     * carry over from step to step.
     */
    private val server = TestServers.chat

    /**
     * Makes a one-field JSON body; form("plainText", "hi") sends {"plainText":"hi"}.
     */
    private fun form(key: String, value: String) = RequestUtils.form().set(key, value).create()

    @Test
    fun bootTellsTheCallbackWhenItStops() {
        val reasons = mutableListOf<String>()
        // Boots with the given plugin key, waits for the result and returns the delivered values;
        // the callback adds each stop reason to reasons.
        val boot = { key: String -> Api.boot(BootConfig.create(key), reasons::add).await().values }
        // Only key-1 is known to the server, mapped to channel-1.
        server.pluginChannels["key-1"] = "channel-1"
        assertEquals("channel-1", boot("key-1").single()!!.channelId)
        // An unknown key delivers nothing and records REASON_PLUGIN_NOT_FOUND.
        assertTrue(boot("key-2").isEmpty())
        server.minCompatibleVersion = "12.4"
        // A minimum compatible version above the plugin's own stops even a known key, recording
        // REASON_VERSION_NOT_SUPPORTED; lowering it lets the same key boot again.
        assertTrue(boot("key-1").isEmpty())
        server.minCompatibleVersion = "12.3.3"
        assertEquals(1, boot("key-1").size)
        // Exactly two stops happened, in the order above; the successful boots added no reason.
        assertEquals(listOf(BootCallback.REASON_PLUGIN_NOT_FOUND, BootCallback.REASON_VERSION_NOT_SUPPORTED), reasons)
    }

    @Test
    fun requestsAreTrackedAndCancelledByType() {
        val first = Outcome<List<Country>>()
        // run with an Outcome doesn't wait, so the first request is still in flight and tracked
        // under BOOT.
        Api.getCountries().runBy(BOOT).run(first)
        assertTrue(Api.isRunning(BOOT))
        // Running a second call with cancelBy(BOOT) unsubscribes the first, which delivered
        // nothing, and once the second finishes nothing is left running under BOOT.
        val second = Api.getAvailableLanguages().runBy(BOOT).cancelBy(BOOT).await()
        assertTrue(first.isUnsubscribed && first.values.isEmpty() && !Api.isRunning(BOOT))
        // The cancelling call still delivers, on the main thread, a language list that includes
        // English; a later call outside any type works as well.
        assertTrue(second.onMainThread && second.values.single()!!.any { it.code == "en" && it.name == "English" })
        assertTrue(Api.getCountries().value().any { it.code == "KR" })
    }

    @Test
    fun messagesReachTheChat() {
        // Each later step uses the message sent here; value waits and expects exactly one non-null
        // result.
        val sent = Api.sendMessage("chat-1", form("plainText", "hi")).value()
        assertEquals("hi", Api.getTranslatedMessage("chat-1", sent.id, "ko").value().text)
        assertEquals("r-1", Api.submitWorkflowButton("chat-1", "b-1", "r-1").value().requestId)
        assertEquals(sent.id, Api.submitForm("chat-1", sent.id, form("a", "b")).value().id)
        // DESC lists newest first: a message with no plain text comes before the hi that was sent.
        assertEquals(listOf(null, "hi"), Api.getMessages("chat-1", null, 9, "DESC").value().messages!!.map { it.plainText })
        Api.deleteMessage("chat-1", sent.id).value()
        // After deleting the sent message exactly one message remains.
        assertEquals(1, Api.getMessages("chat-1", null, 9, "ASC").value().messages!!.size)
        // read, read2 and readAll are all expected to finish without an error.
        listOf(Api.read("chat-1"), Api.read2("chat-1"), Api.readAll()).forEach { assertNull(it.await().error) }
    }

    @Test
    fun anUploadedFileIsPostedAndAFailedUploadPostsNothing() {
        // A 42-byte temp file, so the reported size can be checked exactly.
        val file = File.createTempFile("photo", ".png").apply { writeBytes(ByteArray(42)) }
        val upload = { Api.uploadFile("ch-1", "chat-2", null, "r-2", ProgressRequestBody(file, MediaType.parse("image/png"))) }
        // The uploaded file comes back marked as an image, with the temp file's name and size 42.
        assertEquals(42L, upload().value().files!!.single { it.isImage && it.name == file.name }.size)
        // The next request to this chat's files path fails once.
        server.failNext("/channels/ch-1/user-chats/chat-2/files", 1)
        assertNotNull(upload().await().error)
        // Only the first, successful upload left a message in chat-2; the failed one posted none.
        assertEquals(1, Api.getMessages("chat-2", null, 9, "ASC").value().messages!!.size)
    }

    @Test
    fun userChatsAreFetchedAndLeft() {
        // Sending a message is what brings chat-3 into the chat list.
        Api.sendMessage("chat-3", form("plainText", "hi")).value()
        assertTrue(Api.getUserChats("DESC", null, 50).value().userChats!!.any { it.id == "chat-3" })
        assertEquals("chat-3", Api.getPopUpChat("chat-3").value().id)
        assertEquals("chat-3", Api.handleUserChat("chat-3", "home").value().id)
        // closePopUp and leaveUserChat are both expected to succeed.
        listOf(Api.closePopUp(), Api.leaveUserChat("chat-3")).forEach { assertNull(it.await().error) }
        // Once left, chat-3 no longer appears in the list.
        assertTrue(Api.getUserChats("DESC", null, 50).value().userChats!!.none { it.id == "chat-3" })
    }

    @Test
    fun userAndPushTokenReachTheServer() {
        // updateUser and updateUser2 each return the user with the name just sent.
        assertEquals("Kim", Api.updateUser(form("name", "Kim")).value().name)
        assertEquals("Lee", Api.updateUser2(form("name", "Lee")).value().name)
        Api.addTags(listOf("a", "b")).value()
        // Adding a and b then removing a leaves only b.
        assertEquals(listOf("b"), Api.removeTags(listOf("a")).value().tags)
        // touch returns the user as last updated.
        assertEquals("Lee", Api.touch("ch-1", "jwt").value().name)
        Api.sendToken(form("token", "t-1"), "jwt").value()
        assertNull(Api.deleteToken("t-1", "u-1").await().error)
    }

    @Test
    fun trackingReachesTheServerWithItsValues() {
        listOf(
            Api.trackEvent("ch-1", "Buy", "{}", "jwt"),
            Api.sendCampaignClickEvent("c-1", "u-1", "chat-1", null),
            Api.sendCampaignViewEvent("c-1", "chat-1"),
            Api.oneTimeMsgClick("m-1", "u-1", "chat-1", "https://a.b"),
            Api.oneTimeMsgView("m-1", "chat-1"),
        ).forEach { assertNull(it.await().error) }
        // The stub logs each request as method and path with query; here the {} property is
        // URL-encoded as %7B%7D, the url argument is encoded too, and the null last argument of
        // the campaign click adds no url parameter at all.
        assertTrue(server.requests.containsAll(listOf(
            "POST /channels/ch-1/events?name=Buy&property=%7B%7D",
            "POST /campaigns/c-1/click?userId=u-1&chatId=chat-1",
            "POST /campaigns/c-1/view?chatId=chat-1",
            "POST /one-time-msgs/m-1/click?userId=u-1&chatId=chat-1&url=https%3A%2F%2Fa.b",
            "POST /one-time-msgs/m-1/view?chatId=chat-1",
        )))
    }

    @Test
    fun loungeAndHomeDataArriveWholeAndAreKept() {
        Api.sendMessage("chat-4", form("plainText", "hi")).value()
        val lounge = Api.getLoungeData("ch-1", "home").value()
        // The lounge data arrives with its page and with chat-4 among its user chats.
        assertTrue(lounge.lounge.page == "home" && lounge.userChats.userChats!!.any { it.id == "chat-4" })
        assertEquals("main", Api.getHome("ch-2", null, "main").value().mainChat!!.id)
        // Together these calls leave ch-2's lounge in LoungeStore and both main and chat-4 in
        // UserChatStore.
        assertTrue(LoungeStore.lounge!!.channelId == "ch-2" && UserChatStore["main"] != null && UserChatStore["chat-4"] != null)
        // A home without a main chat still replaces the stored lounge with ch-3's.
        assertNull(Api.getHome("ch-3", null, null).value().mainChat)
        assertEquals("ch-3", LoungeStore.lounge!!.channelId)
        server.operators += mapOf("id" to "m-1")
        // Three failures of the operators request are absorbed and the call succeeds, storing m-1
        // as the only operator; four failures make the call fail.
        server.failNext("/operators", 3)
        assertNull(Api.getOperationsAndOperators("ch-1").await().error)
        assertEquals("m-1", ChannelOperationStore.operators.single().id)
        server.failNext("/operators", 4)
        assertNotNull(Api.getOperationsAndOperators("ch-1").await().error)
        // The remaining lookups each return what was asked for: the video lounge media, manager
        // m-1, and a messenger URI ending in the /line path.
        assertEquals("video", Api.getLoungeMedia("ch-1", listOf("video")).value().loungeMedia!!.single().type)
        assertEquals("m-1", Api.getManagers(listOf("m-1")).value().managers!!.single().id)
        assertTrue(Api.getMessengerConnect("line").value().uri!!.endsWith("/line"))
    }
}
