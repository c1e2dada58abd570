package io.channel.plugin.android.base.contract

/**
 * What every presenter is.
 */
interface BasePresenterContract
