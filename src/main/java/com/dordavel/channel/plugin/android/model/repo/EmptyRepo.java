/*
 * Declares no fields, so any response body maps to an instance that carries nothing.
 */
package com.dordavel.channel.plugin.android.model.repo;

public class EmptyRepo {
}
