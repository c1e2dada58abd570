/*
 * Base for FrameLayout custom views that inflate through a view binding: each subclass implements
 * initBinding, and the binding it returns is created during construction and exposed as binding.
 */
package io.channel.plugin.android.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding

abstract class BaseView<VB : ViewBinding> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * initBinding is called while this base constructor runs, before the subclass's own property
     * initializers, so an implementation must not read subclass fields, which are still unset at
     * that point.
     */
    @Suppress("LeakingThis")
    val binding: VB = initBinding()

    protected abstract fun initBinding(): VB
}
