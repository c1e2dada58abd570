/*
 * Reads attribute values from an AttributeSet and classifies each resolved reference as a color or
 * a drawable resource id. Every public overload funnels into the vararg getResourceIds, which
 * returns ResourceIds keyed by attribute id, with unresolved attributes left out.
 */
package io.channel.plugin.android.util

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import androidx.annotation.AnyRes
import androidx.annotation.AttrRes
import io.channel.plugin.android.model.resource.ColorResourceId
import io.channel.plugin.android.model.resource.DrawableResourceId
import io.channel.plugin.android.model.resource.ResourceId
import io.channel.plugin.android.model.resource.ResourceIds

object ResourceIdUtils {
    private const val DEFAULT_RESOURCE_ID = -1

    @JvmStatic
    fun getResourceId(context: Context, attributeSet: AttributeSet, @AttrRes attributeId: Int): ResourceId? =
        getResourceIds(context, attributeSet, listOf(attributeId))[attributeId]

    @JvmStatic
    fun getResourceIds(context: Context, attributeSet: AttributeSet, attributeIds: List<Int>): ResourceIds =
        getResourceIds(context, attributeSet, *attributeIds.toIntArray())

    @JvmStatic
    fun getResourceIds(context: Context, attributeSet: AttributeSet, @AttrRes vararg attributeIds: Int): ResourceIds {
        // obtainStyledAttributes expects the ids in ascending order, and TypedArray index i
        // matches the i-th sorted id. That is why the mapping below sorts again: ids [30, 10] give
        // index 0 to 10 and index 1 to 30.
        val typedArray = context.obtainStyledAttributes(attributeSet, attributeIds.sortedArray())
        val resources = context.resources
        // Maps each attribute id to the resource it resolves to, skipping unresolved ones
        val map = attributeIds.asSequence()
            .sorted()
            .mapIndexedNotNull { index, attr ->
                typedArray.getResourceId(resources, index)
                    ?.let { attr to it }
            }
            .toMap()
        // The array is recycled only after toMap, because the lazy sequence reads the TypedArray
        // only when toMap runs.
        typedArray.recycle()
        return ResourceIds(map)
    }

    private fun TypedArray.getResourceId(resources: Resources, index: Int): ResourceId? {
        val resourceId = getResourceId(index, DEFAULT_RESOURCE_ID)
        // An attribute that is absent or holds no reference returns the -1 default and is skipped.
        return if (resourceId == DEFAULT_RESOURCE_ID) {
            null
        } else if (resources.isColorResId(resourceId)) {
            ColorResourceId(resourceId)
        } else {
            DrawableResourceId(resourceId)
        }
    }

    private fun Resources.isColorResId(@AnyRes resId: Int): Boolean =
        TypedValue().run {
            getValue(resId, this, true)
            // resolveRefs is true, so references are followed to their final value. Any type
            // outside the color int range counts as a drawable.
            type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT
        }
}
