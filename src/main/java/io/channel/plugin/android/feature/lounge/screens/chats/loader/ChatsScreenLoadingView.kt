/*
 * A loading placeholder for the chats screen that inflates its layout into itself and sets up a
 * global navigation bar with a title key and an exit button. The host receives that bar's button
 * clicks by passing a listener to setOnGlobalNavigationButtonClickListener, which forwards it to
 * the bar.
 */
package io.channel.plugin.android.feature.lounge.screens.chats.loader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dordavel.channel.plugin.android.activity.base.navigation.GlobalNavigation
import com.dordavel.channel.plugin.android.activity.base.navigation.OnGlobalNavigationButtonClickListener
import com.dordavel.channel.plugin.android.databinding.ChViewChatsScreenLoadingBinding
import io.channel.plugin.android.base.view.BaseView

internal class ChatsScreenLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseView<ChViewChatsScreenLoadingBinding>(
    context,
    attrs,
    defStyleAttr
) {

    override fun initBinding(): ChViewChatsScreenLoadingBinding {
        // attachToRoot is true, so the inflated layout becomes a child of this view.
        return ChViewChatsScreenLoadingBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The title and exit button are applied when the view is attached to a window, not when it
        // is constructed.
        binding.chGnbChatsScreenLoading.apply {
            setTitleKey("ch.tab_title.user_chats")
            addButton(GlobalNavigation.Button.EXIT)
        }
    }

    fun setOnGlobalNavigationButtonClickListener(
        listener: OnGlobalNavigationButtonClickListener
    ) {
        // This only forwards the listener; the bar decides which button clicks reach it.
        binding.chGnbChatsScreenLoading.setButtonClickListener(listener)
    }
}
