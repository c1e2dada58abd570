package io.channel.plugin.android

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.channel.plugin.android.model.resource.ColorResourceId
import io.channel.plugin.android.model.resource.DrawableResourceId
import io.channel.plugin.android.open.model.Appearance
import io.channel.plugin.android.store.AppearanceStore
import io.channel.plugin.android.util.ClassUtils
import io.channel.plugin.android.util.DateTimeUtils
import io.channel.plugin.android.util.ResourceIdUtils
import io.channel.plugin.android.util.UrlUtils
import io.channel.plugin.android.util.getBottomOffset
import io.channel.plugin.android.util.getSerializableExtraCompat
import io.channel.plugin.android.util.getTopOffset
import io.channel.plugin.android.util.isShownInDarkTheme
import io.channel.plugin.android.util.lifecycleOwner
import io.channel.plugin.android.util.setAlpha
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.Instant
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun darkThemeFollowsTheStoredOrGivenAppearance() {
        RuntimeEnvironment.setQualifiers("night")
        AppearanceStore.currentAppearance = Appearance.LIGHT
        assertFalse(isShownInDarkTheme(context))
        assertTrue(isShownInDarkTheme(context, Appearance.SYSTEM))
        RuntimeEnvironment.setQualifiers("notnight")
        assertFalse(isShownInDarkTheme(context, Appearance.SYSTEM))
        assertTrue(isShownInDarkTheme(context, Appearance.DARK))
    }

    @Test
    fun alphaIsSetAndARatioOutOfRangeRefused() {
        assertEquals(0x7F112233, 0xFF112233.toInt().setAlpha(0.5))
        assertThrows(IllegalArgumentException::class.java) { 0.setAlpha(1.5) }
    }

    @Test
    fun attributesGiveColourAndDrawableIds() {
        val attributes = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.textColor, "@android:color/black")
            .addAttribute(android.R.attr.background, "@android:drawable/btn_default")
            .build()
        val ids = ResourceIdUtils.getResourceIds(context, attributes, android.R.attr.background, android.R.attr.textColor, android.R.attr.src)
        assertEquals(ColorResourceId(android.R.color.black), ids[android.R.attr.textColor])
        assertEquals(DrawableResourceId(android.R.drawable.btn_default), ids[android.R.attr.background])
        assertNull(ResourceIdUtils.getResourceId(context, attributes, android.R.attr.src))
    }

    @Test
    fun lifecycleOwnerIsFoundThroughWrappers() {
        val owner = object : ContextWrapper(context), LifecycleOwner {
            override fun getLifecycle(): Lifecycle = throw UnsupportedOperationException()
        }
        assertSame(owner, ContextWrapper(ContextWrapper(owner)).lifecycleOwner())
        assertNull((context as Context).lifecycleOwner())
    }

    @Test
    fun serializableExtraOfTheAskedType() {
        val intent = Intent().putExtra("date", Date(5))
        assertEquals(Date(5), intent.getSerializableExtraCompat<Date>("date"))
        assertNull(intent.getSerializableExtraCompat<String>("date"))
    }

    @Test
    fun isoDatesBecomeEpochMillis() {
        assertEquals(Instant.parse("2024-01-02T03:04:05.120Z").toEpochMilli(), DateTimeUtils.isoDateToEpochMilli("2024-01-02T03:04:05.12Z"))
        assertEquals(Instant.parse("2024-01-02T03:04:05.123Z").toEpochMilli(), DateTimeUtils.isoDateToEpochMilli("2024-01-02T03:04:05.123Z"))
        assertEquals(Instant.parse("2024-01-01T18:04:00Z").toEpochMilli(), DateTimeUtils.isoDateToEpochMilli("2024-01-02T03:04+09:00"))
        assertNull(DateTimeUtils.isoDateToEpochMilli("yesterday"))
    }

    @Test
    fun urlsGiveTheVideoIdAndTheIntentScheme() {
        assertEquals("dQw4w9WgXcQ", UrlUtils.getYouTubeVideoId("https://youtu.be/dQw4w9WgXcQ"))
        assertEquals("dQw4w9WgXcQ", UrlUtils.getYouTubeVideoId("https://www.youtube.com/watch?t=1&v=dQw4w9WgXcQ"))
        assertNull(UrlUtils.getYouTubeVideoId("https://vimeo.com/1"))
        assertTrue(UrlUtils.isIntentUrl("INTENT://scan#Intent;end") && !UrlUtils.isIntentUrl("https://a.b"))
    }

    open class Box<T>
    open class IntBox : Box<Int>()
    open class Wrapper<T> : IntBox()
    class LongWrapper : Wrapper<Long>()

    @Test
    fun genericClassNearestTheRoot() {
        assertEquals(Integer::class.java, ClassUtils.getGenericClass(LongWrapper::class.java, Number::class.java))
        assertEquals(java.lang.Long::class.java, ClassUtils.getGenericClass(LongWrapper::class.java, Number::class.java, IntBox::class.java))
    }

    @Test
    fun offsetsBetweenLaidOutViews() {
        val top = View(context)
        val base = View(context)
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(FrameLayout(context).apply { addView(top); addView(base) })
        top.layout(0, 10, 100, 50)
        base.layout(0, 60, 100, 150)
        assertEquals(-50, top.getTopOffset(base))
        assertEquals(100, top.getBottomOffset(base))
    }
}
