/*
 * Boots a plugin against ChatServerStub under Robolectric, sends two messages to chat-1, reads the
 * chat back and prints every result. Each request starts from the previous one's result callback,
 * so they run one after another. The counter running tells the loop at the end of run when the
 * whole chain has finished.
 */
package io.channel.plugin.android.example

import android.os.Looper
import com.dordavel.channel.plugin.android.enumerate.ActionType
import com.dordavel.channel.plugin.android.global.Api
import com.dordavel.channel.plugin.android.network.RestSubscriber
import com.dordavel.channel.plugin.android.open.config.BootConfig
import com.dordavel.channel.plugin.android.stub.ChatServerStub
import com.dordavel.channel.plugin.android.util.RequestUtils
import com.dordavel.channel.plugin.android.util.ResUtils
import io.channel.plugin.android.util.MessageParserUtils
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A host of the library, against the stand-in chat server. It asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
class ChatExample {
    /**
     * The count of requests still open. The nested call is made inside onNext, before the outer
     * onCompleted runs, so the count goes 1, 2, 1 and never reaches zero between steps.
     */
    private var running = 0

    private fun <E : Any> call(api: Api<E>, then: (E) -> Unit) {
        running++
        api.run(object : RestSubscriber<E>() {
            override fun onNext(e: E?) = then(e!!)
            override fun onCompleted() { running-- }
            override fun onError(e: Throwable) { println("failed: $e"); running-- }
        })
    }

    private fun message(text: String) = RequestUtils.form().set("plainText", text).create()

    @Test
    fun run() {
        ChatServerStub.start().pluginChannels["example-plugin"] = "example-channel"
        ResUtils.initialize(RuntimeEnvironment.getApplication())
        call(Api.boot(BootConfig.create("example-plugin")) { println("boot stopped: $it") }.runBy(ActionType.BOOT)) { plugin ->
            println("booted ${plugin.pluginKey} in ${plugin.channelId}")
            // The backslash stops Kotlin from substituting here, so the literal text ${name} is
            // what gets sent.
            call(Api.sendMessage("chat-1", message("Hello, \${name}!"))) { first ->
                println("sent ${first.id}")
                call(Api.sendMessage("chat-1", message("Is anyone there? 👋"))) { second ->
                    println("sent ${second.id}")
                    call(Api.getMessages("chat-1", null, 10, "ASC")) { list ->
                        list.messages!!.forEach { println("message ${it.id}: ${it.plainText}") }
                        println("parsed: ${MessageParserUtils.parseText(list.messages!!.first().plainText)}")
                    }
                }
            }
        }
        // Robolectric runs work posted to the main looper only when that looper is idled. Without
        // this loop, callbacks posted there would never run. The short sleep lets other threads
        // make progress between passes.
        while (running > 0) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
