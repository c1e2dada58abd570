/*
 * Returns the previous count plus one; the Unit argument is ignored.
 */
package io.channel.plugin.android.socket

internal object ReconnectAttemptIncrement : (Int, Unit) -> Int {
    override fun invoke(prev: Int, unit: Unit): Int {
        return prev + 1
    }
}
