/*
 * Theme choice for the plugin's screens: always dark, always light, or following the system's
 * night mode.
 */
package io.channel.plugin.android.open.model

enum class Appearance {
    DARK,
    LIGHT,
    SYSTEM
}
