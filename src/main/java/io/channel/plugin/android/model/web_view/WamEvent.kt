package io.channel.plugin.android.model.web_view

/**
 * An event that a web app sends to the plugin.
 */
class WamEvent
