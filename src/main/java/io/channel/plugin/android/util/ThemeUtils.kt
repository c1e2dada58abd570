/*
 * Decides whether dark styling applies, from the stored AppearanceStore setting or a passed
 * Appearance. SYSTEM defers to the device night mode.
 */
@file:JvmName("ThemeUtils")

package io.channel.plugin.android.util

import android.content.Context
import android.content.res.Configuration
import io.channel.plugin.android.open.model.Appearance
import io.channel.plugin.android.store.AppearanceStore

fun isShownInDarkTheme(context: Context): Boolean {
    return when (AppearanceStore.currentAppearance) {
        Appearance.DARK -> true
        Appearance.LIGHT -> false
        Appearance.SYSTEM -> context.isSystemDarkTheme()
    }
}

fun isShownInDarkTheme(context: Context, appearance: Appearance): Boolean {
    return when (appearance) {
        Appearance.DARK -> true
        Appearance.LIGHT -> false
        Appearance.SYSTEM -> context.isSystemDarkTheme()
    }
}

fun Context.isSystemDarkTheme(): Boolean {
    val mode = resources.configuration.uiMode
    // uiMode packs several flags, so the night bits are masked out before comparing; an undefined
    // night mode counts as light.
    return (mode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}
