/*
 * Small URL checks: pulling a YouTube video id out of a link, and spotting intent: URLs regardless
 * of letter case.
 */
package io.channel.plugin.android.util

import java.util.regex.Pattern

object UrlUtils {
    @JvmStatic
    fun getYouTubeVideoId(url: String?): String? {
        if (url == null) return null

        // Group 1 captures the 11 word or hyphen characters after a recognised YouTube host and
        // path form. Since find() is used, anything after those characters is ignored.
        val pattern = "^https?://(?:www\\.)?(?:youtu\\.be/|youtube(?:-nocookie)?\\.com/(?:embed/|e/|v/|watch/|watch\\?v=|watch\\?.+&v=|shorts/))((?:\\w|-){11})"
        val compiledPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE)
        val matcher = compiledPattern.matcher(url)

        if (matcher.find() && matcher.groupCount() >= 1) {
            return matcher.group(1)
        }

        return null
    }

    fun isIntentUrl(url: String?): Boolean = url?.lowercase()?.startsWith("intent:") == true
}
