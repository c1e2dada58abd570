package com.dordavel.channel.plugin.android.model.entity;

/**
 * A way to reach the channel, shown on the home screen.
 */
public class Contact {
}
