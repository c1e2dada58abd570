package io.channel.plugin.android.model.resource

import androidx.annotation.AttrRes

/**
 * The resources of a set of attributes, looked up by attribute id.
 */
class ResourceIds(private val resourceIds: Map<Int, ResourceId>) {
    operator fun get(@AttrRes attributeId: Int): ResourceId? = resourceIds[attributeId]
}
