/*
 * Builds alt text for a list of attached files by choosing a localized string key from the file
 * count and from whether every file is a video or every file is an image.
 */
package io.channel.plugin.android.util

import android.content.Context

import com.dordavel.channel.plugin.android.model.rest.File
import com.dordavel.channel.plugin.android.util.ResUtils

object FileTextFormatUtils {
    fun formatPlainTextMessage(context: Context, files: List<File>): String {
        val isAllVideos = files.all { it.isVideo() }
        val isAllImages = files.all { it.isImage() }
        val hasSingleFile = files.size == 1
        // An empty list makes both all() checks true and the count is not 1, so the videos key is
        // chosen with a count of 0.
        val key = when {
            hasSingleFile && isAllVideos -> "ch.popup.alt_text.video"
            hasSingleFile && isAllImages -> "ch.popup.alt_text.image"
            hasSingleFile -> "ch.popup.alt_text.file"
            isAllVideos -> "ch.popup.alt_text.videos"
            isAllImages -> "ch.popup.alt_text.images"
            else -> "ch.popup.alt_text.files"
        }
        val text = ResUtils.getString(context, key)
        // Plural strings get the count through String.format, so three images fill the images
        // string with 3.
        return if (hasSingleFile) text else String.format(text, files.size)
    }
}
