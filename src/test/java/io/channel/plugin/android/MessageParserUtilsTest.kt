package io.channel.plugin.android

import com.dordavel.channel.plugin.android.model.rest.Block
import io.channel.plugin.android.util.MessageParserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageParserUtilsTest {
    private fun block(type: String, value: String?, vararg blocks: Block) =
        Block().also { it.type = type; it.value = value; it.blocks = blocks.toList() }

    @Test
    fun textBecomesDisplayText() {
        assertEquals("Hi \${name}", MessageParserUtils.parseText("Hi \${name}").toString())
        assertEquals("", MessageParserUtils.parseText(null).toString())
    }

    @Test
    fun blocksBecomeDisplayTextAndABadBlockIsSkipped() {
        val emoji = block("text", "😀 👍🏽")
        val result = MessageParserUtils.parseBlocks(listOf(
            block("text", "Hello"),
            block("code", "val a = 1"),
            block("bullets", null, block("text", "one"), block("text", null), block("list", null, block("text", "two"))),
            emoji,
        ))
        assertEquals("Hello\nval a = 1\n• one\n• • two\n😀 👍🏽\n", result.plainTextBuilder.toString())
        assertTrue(emoji.hasOnlyEmoji && !result.hasOnlyEmoji())
        assertTrue(MessageParserUtils.parseBlocks(listOf(emoji)).hasOnlyEmoji())
    }
}
