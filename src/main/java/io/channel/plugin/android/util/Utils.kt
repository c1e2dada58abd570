/*
 * Helpers for media picker results and for a permission-denied toast. extractUriToFileItem
 * collects the URIs an Intent carries. It then queries the content resolver once per URI for
 * display name, size and duration, and builds a FileItem from the first row.
 */
package io.channel.plugin.android.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import com.dordavel.channel.plugin.android.model.source.photopicker.FileItem
import com.dordavel.channel.plugin.android.util.ResUtils

fun Intent.extractUriToFileItem(context: Context): List<FileItem> {
    // A single data URI takes priority, and clipData is read only when data is null. An Intent
    // with neither gives an empty list.
    val uris = when {
        this.data != null -> {
            listOf(data as Uri)
        }
        this.clipData != null -> {
            (0 until clipData!!.itemCount).map { clipData!!.getItemAt(it).uri }
        }
        else -> emptyList()
    }
    // A URI is dropped when its query returns null or an empty cursor. If a column is missing,
    // getColumnIndexOrThrow throws, and nothing here catches it.
    return uris.mapNotNull { uri ->
        context.contentResolver
            .query(
                uri,
                arrayOf(
                    MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.DURATION,
                ),
                null,
                null,
                null,
                null
            )
            ?.use { c ->
                if (c.moveToFirst()) {
                    val name = c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME))
                    val size = c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))
                    val duration = c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))

                    FileItem(
                        0L,
                        name,
                        uri,
                        size,
                        duration,
                    )
                } else {
                    null
                }
            }
    }
}

fun showPermissionDeniedToast(context: Context) {
    // The message text is looked up by key through ResUtils and shown for the long toast duration.
    Toast.makeText(context, ResUtils.getString("ch.permission.denied"), Toast.LENGTH_LONG).show()
}
