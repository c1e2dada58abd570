/*
 * Keeps one authenticated socket connection for a channel and lets callers join chats over it.
 * connect replaces any previous socket, sends authentication on every connect with the jwt and
 * channel id, and treats the server's authenticated event as ready, which also starts a 30-second
 * heartbeat. A disconnect or connect error clears the ready state and joined chats and pushes a
 * request into reconnectRequests, where a scan-numbered attempt picks a delay before the socket
 * connects again. connect, disconnect and subscribeReconnect are synchronized, while socket event
 * handlers run on the socket client's own threads, hence the volatile and concurrent state.
 */
package io.channel.plugin.android.socket

import com.dordavel.channel.plugin.android.BuildConfig
import com.dordavel.channel.plugin.android.util.L
import com.dordavel.rx.Observable
import com.dordavel.rx.Subscription
import com.dordavel.rx.subjects.PublishSubject
import io.socket.client.IO
import io.socket.client.Socket
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Private, so these keys are visible only inside this file.
 */
private const val FIELD_JWT = "jwt"
/**
 * The jwt and channel id are sent under these two keys in the authentication payload on each
 * connect.
 */
private const val FIELD_CHANNEL_ID = "channelId"

/**
 * The live connection to the socket server that ENDPOINT_PROPERTY names, else CF_ENDPOINT.
 */
class SocketManager {

    companion object {
        /**
         * A JVM system property; when it is set before connect, its value is used as the endpoint
         * instead of the built-in one.
         */
        const val ENDPOINT_PROPERTY = "channel.socket.endpoint"

        /**
         * Reconnect delays in seconds, indexed by attempt; SocketManagerTest expects an attempt
         * index past the end to wait the last value, 16.
         */
        val attemptDelays = longArrayOf(1, 2, 4, 8, 16)

        /**
         * Interval between heartbeats once authenticated; under the test scheduler, advancing 30
         * seconds yields the first beat.
         */
        private const val HEARTBEAT_INTERVAL_SECONDS = 30L
    }

    /**
     * Chat ids the server confirmed as joined on the current connection; cleared on every
     * disconnect, so joins must be repeated after reconnecting.
     */
    val joinedChatMap = ConcurrentHashMap<String, Boolean>()

    /**
     * Becomes true only after the server answers authentication, not on the raw connect; volatile
     * because handlers set it on socket threads while callers read it elsewhere.
     */
    @Volatile
    var isReady = false
        private set

    /**
     * Null before the first connect and after disconnect; emit and a firing reconnect then do
     * nothing.
     */
    private var socket: Socket? = null
    /**
     * Every chat id the server reports joined, for join to watch; as a PublishSubject it doesn't
     * replay a confirmation that arrived with no one subscribed.
     */
    private val joinedChatIds = PublishSubject.create<String>()
    /**
     * One item per lost connection or failed connect; only the current reconnect subscription sees
     * them, since a PublishSubject keeps nothing for later subscribers.
     */
    private val reconnectRequests = PublishSubject.create<Unit>()
    private var reconnectSubscription: Subscription? = null
    private var heartbeatSubscription: Subscription? = null

    @Synchronized
    fun connect(channelId: String, jwt: String) {
        // Tearing the old socket down first means repeated connect calls never leave two sockets,
        // heartbeats or reconnect loops alive.
        disconnect()
        val options = IO.Options().apply {
            // forceNew gives this socket its own underlying manager instead of sharing a cached
            // one for the same URL, and built-in reconnection is off because reconnecting is
            // driven by reconnectRequests below.
            forceNew = true
            reconnection = false
        }
        socket = IO.socket(System.getProperty(ENDPOINT_PROPERTY, BuildConfig.CF_ENDPOINT), options).apply {
            on(Socket.EVENT_CONNECT) {
                L.d("SocketManager.connect(), authenticate")
                // Authentication is sent on every connect, including ones made by the reconnect
                // loop, so a reconnected socket is authenticated again with the same jwt and
                // channel id.
                this@SocketManager.emit("authentication", mapOf(FIELD_JWT to jwt, FIELD_CHANNEL_ID to channelId))
            }
            on("authenticated") { onReady() }
            // Only a first argument that is a String counts; a joined event without one is
            // ignored.
            on("joined") { args -> (args.firstOrNull() as? String)?.let(::onJoined) }
            on(Socket.EVENT_DISCONNECT) { onDisconnect() }
            // A failed connect attempt is treated like a drop, so it also schedules the next
            // reconnect attempt.
            on(Socket.EVENT_CONNECT_ERROR) { onDisconnect() }
        }
        // Subscribed before connecting so that a connect error raised straight away still finds a
        // subscriber; the PublishSubject would otherwise drop that request.
        subscribeReconnect()
        socket?.connect()
    }

    @Synchronized
    fun disconnect() {
        // Stopping the reconnect loop first keeps a pending delay from calling connect on the
        // socket being closed.
        reconnectSubscription?.unsubscribe()
        heartbeatSubscription?.unsubscribe()
        // Listeners are removed before close, so any disconnect event raised while closing never
        // reaches onDisconnect and requests no reconnect.
        socket?.off()
        socket?.close()
        socket = null
        isReady = false
        joinedChatMap.clear()
    }

    fun emit(event: String, payload: Any) {
        // A String payload is sent as is; anything else is turned into JSON first, so the
        // authentication map travels as a JSON string. Does nothing when there is no socket.
        socket?.emit(event, payload as? String ?: GsonProvider().toJson(payload))
    }

    /**
     * Emits one joined chat id and completes. The join request is sent each time the result is
     * subscribed to, not when join is called. The chat id itself is emitted up front alongside the
     * server's joined events, and skipWhile drops values for as long as the filter holds; the
     * first value it lets through, which may be that up-front id, is passed on and take(1) then
     * completes. In SocketManagerTest nothing arrives right at subscription and chat-1 follows
     * once the server confirms.
     */
    fun join(chatId: String): Observable<String> =
        joinedChatIds
            .mergeWith(Observable.just(chatId))
            .skipWhile(SocketManagerJoinFilter(chatId, this)::invoke)
            .take(1)
            .doOnSubscribe { emit("join", chatId) }

    private fun onReady() {
        L.d("SocketManager.onReady()")
        // Resubscribing restarts the scan at its seed, so after a successful authentication the
        // next loss counts again from the first attempt.
        subscribeReconnect()
        heartbeatSubscription?.unsubscribe()
        // The previous heartbeat is cancelled first, so a repeated authenticated event never
        // leaves two timers beating; Observable.interval runs on the computation scheduler, which
        // the test swaps for a TestScheduler.
        heartbeatSubscription = Observable.interval(HEARTBEAT_INTERVAL_SECONDS, TimeUnit.SECONDS)
            .subscribe(SocketManagerHeartbeat(this)::invoke)
        // Set last, so a caller that sees ready also finds the heartbeat and reconnect loop in
        // place.
        isReady = true
    }

    private fun onJoined(chatId: String) {
        joinedChatMap[chatId] = true
        // The map is updated before the event is pushed, so a subscriber reacting to the id
        // already finds it in joinedChatMap.
        joinedChatIds.onNext(chatId)
    }

    private fun onDisconnect() {
        L.d("SocketManager.onDisconnect()")
        isReady = false
        heartbeatSubscription?.unsubscribe()
        joinedChatMap.clear()
        requestReconnect()
    }

    private fun requestReconnect() {
        reconnectRequests.onNext(Unit)
    }

    @Synchronized
    private fun subscribeReconnect() {
        reconnectSubscription?.unsubscribe()
        // scan counts requests from the seed -1, and skip(1) drops that seed, so only real
        // requests yield an attempt number, each built by ReconnectAttemptIncrement from the
        // previous one. switchMap turns each attempt into its delay and drops a delay still
        // pending when a newer request arrives.
        reconnectSubscription = reconnectRequests
            .scan(-1, ReconnectAttemptIncrement::invoke)
            .skip(1)
            .switchMap(ReconnectDelayProvider::invoke)
            .subscribe { socket?.connect() }
    }
}
