/*
 * Process-wide current appearance, SYSTEM until set; volatile so a write on one thread is seen by
 * readers on others.
 */
package io.channel.plugin.android.store

import io.channel.plugin.android.open.model.Appearance

object AppearanceStore {
    @Volatile
    var currentAppearance: Appearance = Appearance.SYSTEM
}
