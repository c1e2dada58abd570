package com.dordavel.channel.plugin.android.model.rest;

/**
 * An app widget installed in a channel, shown on the home screen.
 */
public class AppWidgetInstallation {
}
