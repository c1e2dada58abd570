/*
 * Supplies a new, default-configured Gson instance on every invocation.
 */
package io.channel.plugin.android.socket

import io.channel.com.google.gson.Gson

internal object GsonProvider : () -> Gson {
    override fun invoke(): Gson {
        return Gson()
    }
}
