package io.channel.plugin.android.store

import io.channel.plugin.android.open.model.Appearance

/**
 * The appearance the plugin is shown in; SYSTEM until set.
 */
object AppearanceStore {
    @Volatile
    var currentAppearance: Appearance = Appearance.SYSTEM
}
