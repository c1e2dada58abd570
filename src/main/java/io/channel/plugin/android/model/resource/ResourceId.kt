/*
 * Typed resource ids: the sealed base lets code switch over colour and drawable ids, and as data
 * classes two wrappers of the same kind and id compare equal.
 */
package io.channel.plugin.android.model.resource

import androidx.annotation.AnyRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

sealed class ResourceId(@AnyRes open val id: Int)

data class ColorResourceId(@ColorRes override val id: Int) : ResourceId(id)

data class DrawableResourceId(@DrawableRes override val id: Int) : ResourceId(id)
