package io.channel.plugin.android.view.loadingbox.model

/**
 * Where loading data of type T stands.
 */
sealed class LoadState<out T>
