package com.dordavel.channel.plugin.android.model.rest;

/**
 * The campaign or one-time message that a message was sent by.
 */
public class Marketing {
}
