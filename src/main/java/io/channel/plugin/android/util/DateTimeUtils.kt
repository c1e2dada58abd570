/*
 * Converts a zoned ISO-style date-time string to epoch milliseconds, returning null instead of
 * throwing when parsing fails.
 */
package io.channel.plugin.android.util

import io.channel.org.threeten.bp.ZonedDateTime
import io.channel.org.threeten.bp.format.DateTimeFormatter
import io.channel.org.threeten.bp.format.DateTimeFormatterBuilder

object DateTimeUtils {
    fun isoDateToEpochMilli(isoDateTime: String): Long? {
        return runCatching {
            // Two optional patterns both accept input with or without seconds, followed by a zone;
            // one takes a two-digit fraction and the other a three-digit fraction.
            val dtFormatter = DateTimeFormatterBuilder().appendOptional(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm[:ss][.SS]z"))
                .appendOptional(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm[:ss][.SSS]z"))
                .toFormatter()

            val zonedDateTime = ZonedDateTime.parse(isoDateTime, dtFormatter)
            zonedDateTime.toInstant().toEpochMilli()
        }.getOrNull()
    }
}
