/*
 * Replaces a color int's alpha with a ratio in 0.0..1.0, scaled to 0..255 and truncated, so 0.5
 * gives 127; ratios outside the range throw.
 */
@file:JvmName("ColorUtils")

package io.channel.plugin.android.util

import androidx.annotation.ColorInt
import androidx.annotation.FloatRange

@ColorInt
fun @receiver:ColorInt Int.setAlpha(
    @FloatRange(from = 0.0, to = 1.0) alphaRatio: Double,
): Int {
    require(alphaRatio in 0.0..1.0) { "alphaRatio must be between 0.0 and 1.0 [input : $alphaRatio]" }
    return androidx.core.graphics.ColorUtils.setAlphaComponent(this, (255 * alphaRatio).toInt())
}
