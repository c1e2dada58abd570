/*
 * Four named date formatting choices, declared with no fields or methods.
 */
package io.channel.plugin.android.util

enum class DateFormatStrategy {
    ISO,
    DEFAULT,
    DATE_FIXED,
    FULL
}
