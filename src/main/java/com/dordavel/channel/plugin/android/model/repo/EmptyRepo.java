package com.dordavel.channel.plugin.android.model.repo;

/**
 * The answer of a request whose body carries nothing.
 */
public class EmptyRepo {
}
