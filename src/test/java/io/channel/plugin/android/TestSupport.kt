/*
 * Shared helpers for the tests: one lazily started chat server stub, a subscriber that records
 * what an Api call delivers, and blocking helpers that run a call and pump the main looper until
 * it finishes.
 */
package io.channel.plugin.android

import android.os.Looper
import com.dordavel.channel.plugin.android.global.Api
import com.dordavel.channel.plugin.android.network.RestSubscriber
import com.dordavel.channel.plugin.android.stub.ChatServerStub
import org.robolectric.Shadows.shadowOf

object TestServers {
    /**
     * Started on first access and then reused by every test in the same JVM.
     */
    val chat: ChatServerStub by lazy { ChatServerStub.start() }
}

/**
 * Records values, the error and completion; onMainThread stays true only if every value arrived on
 * the main looper.
 */
class Outcome<E> : RestSubscriber<E>() {
    val values = mutableListOf<E?>()
    var error: Throwable? = null
    var done = false
    var onMainThread = true

    override fun onNext(e: E?) {
        // Once any value comes off the main thread the flag stays false for good.
        onMainThread = onMainThread && Looper.myLooper() == Looper.getMainLooper()
        values += e
    }

    override fun onError(e: Throwable) {
        error = e
        done = true
    }

    override fun onCompleted() {
        done = true
    }
}

/**
 * Runs the call and waits until it completes or fails; an error is kept in the Outcome, not
 * thrown.
 */
fun <E> Api<E>.await(): Outcome<E> = Outcome<E>().also {
    run(it)
    waitFor { it.done }
}

/**
 * Expects exactly one value and that it is non-null, and throws otherwise, for example after an
 * error, which leaves no values.
 */
fun <E> Api<E>.value(): E = await().values.single()!!

/**
 * Runs the main looper until the condition holds, for ten seconds at most.
 */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        // Fails with IllegalStateException "timed out" once ten seconds pass without the condition
        // holding.
        check(System.currentTimeMillis() < end) { "timed out" }
        // Runs whatever has been posted to the main looper, where results are delivered, then
        // sleeps briefly to let other threads progress.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}
