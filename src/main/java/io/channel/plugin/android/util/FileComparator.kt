/*
 * Comparator that places video files ahead of all other files and treats every other pair as
 * equal, including two images or null entries.
 */
package io.channel.plugin.android.util

import com.dordavel.channel.plugin.android.model.rest.File

import java.util.Comparator

val FileComparator: Comparator<File> = object : Comparator<File> {
    override fun compare(o1: File?, o2: File?): Int {
        return when {
            o1?.isImage() == true && o2?.isImage() == true -> 0

            o1?.isVideo() == true && o2?.isVideo() == true -> 0

            o1?.isVideo() == true -> -1

            o2?.isVideo() == true -> 1

            else -> 0
        }
    }

}
