package io.channel.plugin.android

import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import com.dordavel.channel.plugin.android.model.rest.File
import com.dordavel.channel.plugin.android.util.ResUtils
import io.channel.com.google.gson.Gson
import io.channel.plugin.android.util.FileComparator
import io.channel.plugin.android.util.FileTextFormatUtils
import io.channel.plugin.android.util.extractUriToFileItem
import io.channel.plugin.android.util.showPermissionDeniedToast
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FilesTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun file(type: String) = Gson().fromJson("{\"type\":\"$type\"}", File::class.java)

    @Test
    fun altTextTakesTheKeyOfTheFilesAndTheirCount() {
        val format = { types: List<String> -> FileTextFormatUtils.formatPlainTextMessage(context, types.map(::file)) }
        assertEquals("Sent a photo", format(listOf("image/png")))
        assertEquals("Sent 2 videos", format(listOf("video/mp4", "video/mp4")))
        assertEquals("Sent 2 files", format(listOf("image/png", "video/mp4")))
    }

    @Test
    fun videosComeFirst() {
        val files = listOf(file("image/png"), file("application/pdf"), file("video/mp4"))
        assertEquals(listOf(files[2], files[0], files[1]), files.sortedWith(FileComparator))
    }

    @Test
    fun pickedUrisBecomeFileItems() {
        Robolectric.setupContentProvider(Picked::class.java, "picked")
        val uri = { name: String -> Uri.parse("content://picked/$name") }
        val single = Intent().setData(uri("a.mp4")).extractUriToFileItem(context)
        assertEquals(listOf("a.mp4" to 5L), single.map { it.name to it.size })
        val clip = Intent().apply { clipData = ClipData.newRawUri(null, uri("b.png")).apply { addItem(ClipData.Item(uri("cd.mp4"))) } }
        assertEquals(listOf(Triple("b.png", 5L, 5000L), Triple("cd.mp4", 6L, 6000L)), clip.extractUriToFileItem(context).map { Triple(it.name, it.size, it.duration) })
    }

    @Test
    fun permissionDeniedShowsAToast() {
        ResUtils.initialize(context)
        showPermissionDeniedToast(context)
        assertEquals("Permission denied. Allow it in the app settings.", ShadowToast.getTextOfLatestToast())
    }

    class Picked : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?) =
            MatrixCursor(projection).apply { uri.lastPathSegment!!.let { addRow(arrayOf<Any>(it, it.length, it.length * 1000)) } }
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }
}
