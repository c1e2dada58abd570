/*
 * Looks up the resource id that an attribute resolved to, keyed by attribute id; an attribute not
 * in the map gives null.
 */
package io.channel.plugin.android.model.resource

import androidx.annotation.AttrRes

class ResourceIds(private val resourceIds: Map<Int, ResourceId>) {
    operator fun get(@AttrRes attributeId: Int): ResourceId? = resourceIds[attributeId]
}
