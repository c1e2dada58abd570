/*
 * Checks the socket lifecycle against a local socket server stub: authentication, heartbeats,
 * joining a chat, reconnecting after the server drops the connection, and the delay used once
 * reconnect attempts pass the end of attemptDelays. Virtual time drives the timers, while real
 * socket traffic is awaited by pumping the main looper.
 */
package io.channel.plugin.android

import com.dordavel.channel.plugin.android.stub.SocketServerStub
import com.dordavel.rx.observers.TestSubscriber
import com.dordavel.rx.plugins.RxJavaHooks
import com.dordavel.rx.schedulers.TestScheduler
import io.channel.plugin.android.socket.ReconnectDelayProvider
import io.channel.plugin.android.socket.SocketManager
import io.channel.plugin.android.socket.SocketManagerProvider
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SocketManagerTest {
    /**
     * The TestScheduler replaces the computation scheduler as soon as the test instance is built,
     * so heartbeat and reconnect timers move only when the test advances it.
     */
    private val scheduler = TestScheduler().also { scheduler -> RxJavaHooks.setOnComputationScheduler { scheduler } }

    @After
    fun resetHooks() = RxJavaHooks.reset()

    @Test
    fun connectsBeatsJoinsAndReconnects() {
        val server = SocketServerStub()
        val manager = SocketManagerProvider()
        manager.connect("channel-1", "jwt-1")
        // Ready means authentication was answered, not just that the socket connected.
        waitFor { manager.isReady }
        // One heartbeat interval of virtual time produces exactly one heartbeat at the server.
        scheduler.advanceTimeBy(30, TimeUnit.SECONDS)
        waitFor { server.heartbeats.get() == 1 }

        val joined = TestSubscriber<String>()
        manager.join("chat-1").subscribe(joined)
        // Nothing is emitted right at subscription; the id arrives only after the server confirms
        // the join.
        assertTrue(joined.onNextEvents.isEmpty())
        joined.awaitTerminalEvent(5, TimeUnit.SECONDS)
        joined.assertValue("chat-1")

        server.dropConnections()
        waitFor { !manager.isReady }
        // Each pass advances virtual time by one second so a pending reconnect delay can fire,
        // until the reconnected socket authenticates again.
        waitFor { scheduler.advanceTimeBy(1, TimeUnit.SECONDS); manager.isReady }
        manager.disconnect()
        server.server.stop()
    }

    @Test
    fun attemptsPastTheEndWaitTheLastDelay() {
        val timer = TestSubscriber<Long>()
        // Asks for the delay of attempt index 5, one past the last entry of attemptDelays.
        ReconnectDelayProvider(SocketManager.attemptDelays.size).subscribe(timer)
        // Nothing fires one second before the last delay of 16 seconds, and one value fires when
        // it is reached.
        scheduler.advanceTimeBy(SocketManager.attemptDelays.last() - 1, TimeUnit.SECONDS)
        timer.assertNoValues()
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS)
        timer.assertValueCount(1)
    }
}
