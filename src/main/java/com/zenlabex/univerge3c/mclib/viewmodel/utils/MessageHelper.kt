package com.zenlabex.univerge3c.mclib.viewmodel.utils

import com.zenlabex.univerge3c.mclib.models.chat.im.IMChatItem
import com.zenlabex.univerge3c.mclib.utils.FileTransferMessageUtils

/**
 * Text sent to the server writes characters beyond the Basic Multilingual Plane (emoji) as
 * numeric character references; text from the server is decoded back by [EmojiHelper].
 */
object MessageHelper {

    fun decodeMessage(message: String): String = EmojiHelper.parse(message)

    @JvmName("decodeNullableMessage")
    fun decodeMessage(message: String?): String? = message?.let { EmojiHelper.parse(it) }

    fun encodeMessage(message: String): String {
        val encoded = StringBuilder(message.length)
        var index = 0
        while (index < message.length) {
            val codePoint = message.codePointAt(index)
            if (Character.isSupplementaryCodePoint(codePoint)) encoded.append("&#").append(codePoint).append(';')
            else encoded.appendCodePoint(codePoint)
            index += Character.charCount(codePoint)
        }
        return encoded.toString()
    }

    /**
     * Reads the in-band file transfer messages (a request, or a follow-up command) into the
     * item's [IMChatItem.fileTransferInfo], unless the item already has one.
     */
    fun parseMessage(item: IMChatItem) {
        val message = item.message ?: return
        if (item.fileTransferInfo != null || !message.contains(FileTransferMessageUtils.TRANSFER_FILE_DELIMITER)) return
        item.fileTransferInfo = FileTransferMessageUtils.createFileTransferInfoFromMessage(message)
            ?: FileTransferMessageUtils.createCommandFileTransferInfoFromMessage(message)
    }
}
