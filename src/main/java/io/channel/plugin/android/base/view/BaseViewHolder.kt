/*
 * RecyclerView holder built on a view binding, using the binding's root as the item view and
 * keeping the binding for later binds.
 */
package io.channel.plugin.android.base.view

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseViewHolder<VB : ViewBinding>(
    val binding: VB
) : RecyclerView.ViewHolder(binding.root)
