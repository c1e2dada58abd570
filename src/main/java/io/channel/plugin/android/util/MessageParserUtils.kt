/*
 * Turns raw message text, or a tree of message blocks, into styled spannable text. parseText sends
 * one string through MessageParser. parseBlocks walks the blocks in order and appends their text
 * to one shared BlockParseResult. Text blocks are parsed with the marketing context, code blocks
 * are copied verbatim, and any other block type is flattened by recursing into its children. Each
 * block also gets its formatted span written back onto it.
 */
package io.channel.plugin.android.util

import android.text.SpannableStringBuilder
import com.dordavel.channel.plugin.android.model.etc.BlockParseResult
import com.dordavel.channel.plugin.android.model.rest.Block
import com.dordavel.channel.plugin.android.model.rest.Marketing
import com.dordavel.channel.plugin.android.util.message.MessageParseOptions
import com.dordavel.channel.plugin.android.util.message.MessageParser

object MessageParserUtils {
    @JvmStatic
    @JvmOverloads
    fun parseText(
        parseText: String?,
        chatId: String? = null,
        options: MessageParseOptions = getDefaultParseOption(),
    ): SpannableStringBuilder {
        // A null input gives an empty builder rather than null, so callers can append to the
        // result directly.
        return parseText?.let { MessageParser(options, chatId).parse(it).plainTextBuilder }
            ?: SpannableStringBuilder()
    }

    @JvmStatic
    @JvmOverloads
    fun parseBlocks(
        blocks: List<Block>?,
        marketing: Marketing? = null,
        chatId: String? = null,
        options: MessageParseOptions = getDefaultParseOption()
    ): BlockParseResult {
        return BlockParseResult().apply {
            blocks?.forEach { block ->
                parseBlock(this, options, marketing, block, chatId)
            }
        }
    }

    private fun parseBlock(
        blockParseResult: BlockParseResult,
        options: MessageParseOptions,
        marketing: Marketing?,
        block: Block?,
        chatId: String? = null
    ) {
        // Any exception thrown while handling this block or its children is swallowed here, so the
        // sibling blocks that follow are still parsed.
        runCatching {
            if (block?.type == null) return@runCatching
            when {
                block.type == "text" -> parseTextBlock(blockParseResult, options, marketing, block, chatId)
                // A code block whose value is null or empty does not match here and falls to the
                // else branch, where it is treated as a container.
                block.type == "code" && block.value.isNullOrEmpty().not() -> {
                    block.formattedSpanMessage = SpannableStringBuilder(block.value)
                    blockParseResult.appendLine(block.value)
                }
                else -> {
                    block.blocks?.forEach { childBlock ->
                        if (block.type == "bullets") {
                            blockParseResult.append("• ")
                        }
                        parseBlock(blockParseResult, options, marketing, childBlock, chatId)
                    }
                }
            }
        }
    }

    private fun parseTextBlock(
        blockParseResult: BlockParseResult,
        options: MessageParseOptions,
        marketing: Marketing?,
        block: Block,
        chatId: String? = null
    ) {
        parseTextBlockValue(options, marketing, block, chatId)
            ?.apply {
                block.formattedSpanMessage = plainTextBuilder
                block.hasOnlyEmoji = this.hasOnlyEmoji()
                blockParseResult.appendLine(this)
            }
            ?: run {
                block.formattedSpanMessage = SpannableStringBuilder(block.value)
                block.hasOnlyEmoji = false
                blockParseResult.appendLine(block.value)
            }
    }

    private fun parseTextBlockValue(
        options: MessageParseOptions,
        marketing: Marketing?,
        block: Block,
        chatId: String? = null
    ): BlockParseResult? =
        runCatching { MessageParser(options, chatId, marketing).parse(block.value) }.getOrNull()

    private fun getDefaultParseOption(): MessageParseOptions = MessageParseOptions.MessageParseOptionsBuilder.create()
        .withEnableVariable(false)
        .build()
}
