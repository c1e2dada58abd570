package io.channel.plugin.android.util

import android.content.Context
import android.content.ContextWrapper

import androidx.lifecycle.LifecycleOwner

/**
 * Any exception while unwrapping yields null.
 */
fun Context.lifecycleOwner(): LifecycleOwner? = runCatching {
    var curContext = this
    var maxDepth = 20
    // Unwraps at most 20 ContextWrapper layers and stops early at a non-wrapper context.
    while (maxDepth-- > 0 && curContext !is LifecycleOwner) {
        curContext = (curContext as? ContextWrapper)?.baseContext ?: break
    }
    if (curContext is LifecycleOwner)
        curContext
    else
        null
}.getOrNull()
