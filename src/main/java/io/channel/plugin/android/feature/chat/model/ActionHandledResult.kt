/*
 * Results of handling an action in a chat, with success cases grouped under Success; Wam is the
 * only one declared here.
 */
package io.channel.plugin.android.feature.chat.model

/**
 * What handling an action in a chat came to.
 */
sealed class ActionHandledResult {
    sealed class Success : ActionHandledResult() {
        class Wam : Success()
    }
}
