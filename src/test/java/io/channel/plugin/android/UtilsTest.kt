/*
 * Checks the plugin's utility functions under Robolectric against the application context: message
 * text and block parsing, file alt text and ordering, reading picked files through a content
 * provider, toasts, theme choice, colour alpha, attribute resource ids, lifecycle owner lookup,
 * intent extras, dates, URLs, generic type lookup and view offsets. Each test builds its own input
 * from small helpers and fixtures defined here.
 */
package io.channel.plugin.android

import android.app.Activity
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.ContextWrapper
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.dordavel.channel.plugin.android.model.rest.Block
import com.dordavel.channel.plugin.android.model.rest.File
import com.dordavel.channel.plugin.android.util.ResUtils
import io.channel.com.google.gson.Gson
import io.channel.plugin.android.model.resource.ColorResourceId
import io.channel.plugin.android.model.resource.DrawableResourceId
import io.channel.plugin.android.open.model.Appearance
import io.channel.plugin.android.store.AppearanceStore
import io.channel.plugin.android.util.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.time.Instant
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Builds a block with a type, an optional value and child blocks.
     */
    private fun block(type: String, value: String?, vararg blocks: Block) =
        Block().also { it.type = type; it.value = value; it.blocks = blocks.toList() }

    /**
     * A File with only its mime type set, parsed from JSON.
     */
    private fun file(type: String) = Gson().fromJson("{\"type\":\"$type\"}", File::class.java)

    @Test
    fun textAndBlocksBecomeDisplayTextAndABadBlockIsSkipped() {
        // Variable placeholders stay as written, and null text gives an empty result.
        assertEquals("Hi \${name}", MessageParserUtils.parseText("Hi \${name}").toString())
        assertEquals("", MessageParserUtils.parseText(null).toString())
        val emoji = block("text", "😀 👍🏽")
        val result = MessageParserUtils.parseBlocks(listOf(
            block("text", "Hello"),
            block("code", "val a = 1"),
            block("bullets", null, block("text", "one"), block("text", null), block("list", null, block("text", "two"))),
            emoji,
        ))
        // Each top-level block becomes one line ending in a newline; bullet children become lines
        // prefixed with a bullet, a child with no value is skipped, and a nested list adds a
        // second bullet, as in "• • two".
        assertEquals("Hello\nval a = 1\n• one\n• • two\n😀 👍🏽\n", result.plainTextBuilder.toString())
        // The emoji block alone counts as emoji-only, but mixed with text blocks the whole result
        // does not.
        assertTrue(emoji.hasOnlyEmoji && !result.hasOnlyEmoji() && MessageParserUtils.parseBlocks(listOf(emoji)).hasOnlyEmoji())
    }

    @Test
    fun altTextTakesTheKeyOfTheFilesAndTheirCount() {
        // Turns mime types into the alt text for a message that carries those files.
        val format = { types: List<String> -> FileTextFormatUtils.formatPlainTextMessage(context, types.map(::file)) }
        // One image is named as a photo, two of one kind are counted by that kind, and mixed kinds
        // are counted as files.
        assertEquals("Sent a photo", format(listOf("image/png")))
        assertEquals("Sent 2 videos", format(listOf("video/mp4", "video/mp4")))
        assertEquals("Sent 2 files", format(listOf("image/png", "video/mp4")))
    }

    @Test
    fun videosComeFirst() {
        val files = listOf(file("image/png"), file("text/plain"), file("video/mp4"))
        // The video moves to the front, while the image and the text file keep the order they were
        // given in.
        assertEquals(listOf(files[2], files[0], files[1]), files.sortedWith(FileComparator))
    }

    @Test
    fun pickedUrisBecomeFileItems() {
        Robolectric.setupContentProvider(Picked::class.java, "picked")
        val uri = { name: String -> Uri.parse("content://picked/$name") }
        // A single URI in the intent data yields one item, named by its last path segment.
        assertEquals("a.mp4", Intent().setData(uri("a.mp4")).extractUriToFileItem(context).single().name)
        val clip = Intent().apply { clipData = ClipData.newRawUri(null, uri("b.png")).apply { addItem(ClipData.Item(uri("cd.mp4"))) } }
        // With clip data every clip item counts: b.png gives size 5 and duration 5000, and cd.mp4
        // gives 6 and 6000.
        assertEquals(listOf(5L to 5000L, 6L to 6000L), clip.extractUriToFileItem(context).map { it.size to it.duration })
    }

    class Picked : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(projection).apply { uri.lastPathSegment!!.let { addRow(arrayOf<Any>(it, it.length, it.length * 1000)) } }
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun permissionDeniedShowsAToast() {
        // ResUtils has no stored context until initialize runs, so it is set up before the toast
        // is built.
        ResUtils.initialize(context)
        showPermissionDeniedToast(context)
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun darkThemeFollowsTheStoredOrGivenAppearance() {
        RuntimeEnvironment.setQualifiers("night")
        AppearanceStore.currentAppearance = Appearance.LIGHT
        // With night qualifiers, the stored LIGHT decides when no appearance is given, while
        // SYSTEM follows the night setting.
        assertTrue(!isShownInDarkTheme(context) && isShownInDarkTheme(context, Appearance.SYSTEM))
        RuntimeEnvironment.setQualifiers("notnight")
        // Without night mode, SYSTEM gives light and DARK still gives dark.
        assertTrue(!isShownInDarkTheme(context, Appearance.SYSTEM) && isShownInDarkTheme(context, Appearance.DARK))
    }

    @Test
    fun alphaIsSetAndARatioOutOfRangeRefused() {
        // Red, green and blue stay and alpha becomes 0.5 of 255, which is 127.5 and ends up as
        // 0x7F, that is 127 and not 128.
        assertEquals(0x7F112233, 0xFF112233.toInt().setAlpha(0.5))
        // A ratio above 1 is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { 0.setAlpha(1.5) }
    }

    @Test
    fun attributesGiveColourAndDrawableIds() {
        val attributes = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.textColor, "@android:color/black")
            .addAttribute(android.R.attr.background, "@android:drawable/btn_default")
            .build()
        // Asks for both attributes and gets a colour id for textColor and a drawable id for
        // background, whatever order they are asked in.
        val ids = ResourceIdUtils.getResourceIds(context, attributes, android.R.attr.background, android.R.attr.textColor)
        assertEquals(ColorResourceId(android.R.color.black), ids[android.R.attr.textColor])
        assertEquals(DrawableResourceId(android.R.drawable.btn_default), ids[android.R.attr.background])
        // An attribute absent from the set gives null.
        assertNull(ResourceIdUtils.getResourceId(context, attributes, android.R.attr.src))
    }

    @Test
    fun lifecycleOwnerIsFoundThroughWrappers() {
        val owner = object : ContextWrapper(context), LifecycleOwner {
            // Throws if called, so the test also shows the lookup never asks for the lifecycle.
            override fun getLifecycle(): Lifecycle = throw UnsupportedOperationException()
        }
        // The lookup unwraps ContextWrapper layers until it reaches a LifecycleOwner; the bare
        // application context gives null.
        assertSame(owner, ContextWrapper(ContextWrapper(owner)).lifecycleOwner())
        assertNull(context.lifecycleOwner())
    }

    @Test
    fun serializableExtraOfTheAskedType() {
        val intent = Intent().putExtra("date", Date(5))
        assertEquals(Date(5), intent.getSerializableExtraCompat<Date>("date"))
        // A stored value of another type gives null instead of a cast failure.
        assertNull(intent.getSerializableExtraCompat<String>("date"))
    }

    @Test
    fun isoDatesBecomeEpochMillis() {
        // The +09:00 offset is taken off, so 03:04:05.123 local time is 18:04:05.123 UTC on the
        // day before; unparsable text gives null.
        assertEquals(Instant.parse("2024-01-01T18:04:05.123Z").toEpochMilli(), DateTimeUtils.isoDateToEpochMilli("2024-01-02T03:04:05.123+09:00"))
        assertNull(DateTimeUtils.isoDateToEpochMilli("yesterday"))
    }

    @Test
    fun urlsGiveTheVideoIdAndTheIntentScheme() {
        // The video id is taken from the v parameter even when another parameter comes first.
        assertEquals("dQw4w9WgXcQ", UrlUtils.getYouTubeVideoId("https://www.youtube.com/watch?t=1&v=dQw4w9WgXcQ"))
        // The intent scheme is recognised in capitals too, and an https URL isn't an intent URL.
        assertTrue(UrlUtils.isIntentUrl("INTENT://scan#Intent;end") && !UrlUtils.isIntentUrl("https://a.b"))
    }

    /**
     * LongWrapper extends Wrapper<Long>, which extends IntBox, which extends Box<Int>, so two type
     * arguments under Number appear on the way up.
     */
    open class Box<T>
    open class IntBox : Box<Int>()
    open class Wrapper<T> : IntBox()
    class LongWrapper : Wrapper<Long>()

    @Test
    fun genericClassNearestTheRoot() {
        /**
         * Without a stop class the argument nearest the root, Int from Box, is returned.
         */
        assertEquals(Integer::class.java, ClassUtils.getGenericClass(LongWrapper::class.java, Number::class.java))
        /**
         * Passing IntBox as well yields Long, from Wrapper, instead.
         */
        assertEquals(java.lang.Long::class.java, ClassUtils.getGenericClass(LongWrapper::class.java, Number::class.java, IntBox::class.java))
    }

    @Test
    fun offsetsBetweenLaidOutViews() {
        val top = View(context)
        val base = View(context)
        // The views are added to a set-up activity's content view so they sit in a window when
        // laid out.
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(FrameLayout(context).apply { addView(top); addView(base) })
        top.layout(0, 10, 100, 50)
        base.layout(0, 60, 100, 150)
        // top spans 10 to 50 and base 60 to 150: the top offset -50 matches 10 minus 60, and the
        // bottom offset 100 matches 150 minus 50.
        assertEquals(-50, top.getTopOffset(base))
        assertEquals(100, top.getBottomOffset(base))
    }
}
