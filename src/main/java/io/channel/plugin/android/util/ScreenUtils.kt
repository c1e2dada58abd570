/*
 * Extension helpers that measure vertical distances between views in window coordinates;
 * getLocationInWindow puts the y position in the second slot.
 */
package io.channel.plugin.android.util

import android.view.View

internal fun View.topToWindowTopDistance(): Int {
    val loc = intArrayOf(0, 0)
    this.getLocationInWindow(loc)
    return loc[1]
}

internal fun View.bottomToWindowTopDistance(): Int {
    return this.topToWindowTopDistance() + this.height
}

internal fun View.getTopOffset(baseView: View): Int {
    return this.topToWindowTopDistance() - baseView.topToWindowTopDistance()
}

/**
 * Positive when this view's bottom sits above baseView's bottom.
 */
internal fun View.getBottomOffset(baseView: View): Int {
    return baseView.bottomToWindowTopDistance() - this.bottomToWindowTopDistance()
}
