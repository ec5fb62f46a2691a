/*
 * Encodes and decodes file-transfer control messages sent as chat text. Each command is a fixed
 * tag ending in TRANSFER_FILE_DELIMITER, followed by file details and a random 23-character file
 * id. Outgoing requests come from createFileTransferInfoFromUri and
 * createMessageForFileTransferRequest. Incoming text is parsed back into FileTransferInfo by the
 * two create...FromMessage methods, which map the tag to an IMAdapter command through
 * getFileTransferCommandFromMessage. Requests use a two-line form with name and size on the second
 * line, while other commands put name and id on one line, and progress adds a comma and byte
 * count.
 */
package com.zenlabex.univerge3c.mclib.utils

import android.content.ContentResolver
import android.net.Uri

import java.security.SecureRandom

import com.zenlabex.univerge3c.mclib.models.chat.im.FileTransferInfo
import com.zenlabex.univerge3c.mclib.ui.chat.im.IMAdapter

object FileTransferMessageUtils {

    const val FILE_TRANSFER_USER_AGENT = "ftproot/"
    const val FILE_TRANSFER_CONTENT_TYPE = "application/octet-stream"
    const val FILE_TRANSFER_SERVER_PORT = "9443"
    const val FILE_TRANSFER_DIR_NAME = "ImFileTransfer"

    const val TRANSFER_FILE_DELIMITER = "~`O^SP!P()`ft"

    /**
     * Parsers cut exactly this many characters off the end to get the id, so it must match the
     * length generateRandomString produces.
     */
    const val FILE_ID_LENGTH = 23

    private val random = SecureRandom()

    const val TRANSFER_FILE_REQUEST = "~fileTransferRequest$TRANSFER_FILE_DELIMITER"
    const val TRANSFER_FILE_FINISHED = "~FINISHED_fileTransferFinished$TRANSFER_FILE_DELIMITER"

    const val TRANSFER_FILE_START_DOWNLOAD = "~fileTransferDownload$TRANSFER_FILE_DELIMITER"
    const val TRANSFER_FILE_ACCEPTED = "~fileTransferAccept$TRANSFER_FILE_DELIMITER"
    const val TRANSFER_FILE_CANCEL = "~fileTransferCancel$TRANSFER_FILE_DELIMITER"
    const val TRANSFER_FILE_PROGRESS = "~fileTransferProgress$TRANSFER_FILE_DELIMITER"

    val secondaryCommands = listOf(
        TRANSFER_FILE_FINISHED,
        TRANSFER_FILE_ACCEPTED,
        TRANSFER_FILE_START_DOWNLOAD,
        TRANSFER_FILE_CANCEL,
        TRANSFER_FILE_PROGRESS
    )

    internal fun getFileTransferCodeFromCommand(command: IMAdapter.FileCommand): String {
        // PROGRESS_DOWNLOAD and PROGRESS_FT_TO_OTHER share one tag; any other command gets an
        // empty string.
        return when (command) {
            is IMAdapter.REQUEST -> TRANSFER_FILE_REQUEST
            is IMAdapter.FINISHED -> TRANSFER_FILE_FINISHED
            is IMAdapter.ACCEPT -> TRANSFER_FILE_ACCEPTED
            is IMAdapter.START_DOWNLOAD -> TRANSFER_FILE_START_DOWNLOAD
            is IMAdapter.CANCEL -> TRANSFER_FILE_CANCEL
            is IMAdapter.PROGRESS_DOWNLOAD, is IMAdapter.PROGRESS_FT_TO_OTHER -> TRANSFER_FILE_PROGRESS
            else -> ""
        }
    }

    internal fun getFileTransferCommandFromMessage(
        message: String,
        fileId: String,
        progress: Int
    ): IMAdapter.FileCommand {
        // A progress tag always yields PROGRESS_FT_TO_OTHER, never PROGRESS_DOWNLOAD, so decoding
        // is not the exact inverse of getFileTransferCodeFromCommand.
        when {
            message.contains(TRANSFER_FILE_REQUEST) -> return IMAdapter.REQUEST(fileId)
            message.contains(TRANSFER_FILE_FINISHED) -> return IMAdapter.FINISHED(fileId)
            message.contains(TRANSFER_FILE_ACCEPTED) -> return IMAdapter.ACCEPT(fileId)
            message.contains(TRANSFER_FILE_START_DOWNLOAD) -> return IMAdapter.START_DOWNLOAD(fileId)
            message.contains(TRANSFER_FILE_CANCEL) -> return IMAdapter.CANCEL(fileId)
            message.contains(TRANSFER_FILE_PROGRESS) -> return IMAdapter.PROGRESS_FT_TO_OTHER(
                fileId,
                progress
            )
            else -> return IMAdapter.NO_COMMAND
        }
    }

    internal fun createFileTransferInfoFromUri(
        contentResolver: ContentResolver,
        uri: Uri
    ): FileTransferInfo {
        val fileName = contentResolver.getFileName(uri)
        val fileSize = contentResolver.getFileSize(uri)
        // A new id is drawn on each call, so the same file picked twice gets two different ids.
        val fileId = generateRandomString()
        val fileTransferInfo = FileTransferInfo(
            IMAdapter.REQUEST(fileId),
            uri,
            fileId,
            fileName,
            fileSize.toString(),
            false
        )
        return fileTransferInfo
    }

    internal fun createFileTransferInfoFromMessage(message: String, uri: Uri? = null): FileTransferInfo? {
        //        ~fileTransferRequest~`O^SP!P()`fttrWk00zHqdLALgvdEESQg9n
        //        example.pdf (147471)
        val messageLines = message.lines()
        // Text with anything other than exactly two lines is not a request message and yields
        // null.
        if (messageLines.size == 2) {
            val indexFile = message.indexOf(TRANSFER_FILE_DELIMITER)
            if (indexFile != -1) {
                // The prefix runs through the end of the first delimiter, and the rest of line one
                // is the file id; the tag followed by "abc" gives id "abc".
                val delimiterStr = messageLines[0].substring(
                    0,
                    indexFile + TRANSFER_FILE_DELIMITER.length
                )
                val fileId = messageLines[0].removePrefix(delimiterStr)
                val command = getFileTransferCommandFromMessage(delimiterStr, fileId, 0)
                // The last "(" splits name from size, so "a (1).pdf (147471)" gives name "a
                // (1).pdf" and, after the closing ")" is dropped, size "147471".
                val indexSize = messageLines[1].lastIndexOf("(")
                val fileName = messageLines[1].substring(0, indexSize).trim()
                val fileSize = messageLines[1].substring(indexSize + 1).dropLast(1)
                return FileTransferInfo(
                    command,
                    uri,
                    fileId,
                    fileName,
                    fileSize,
                    true,
                    0
                )
            }
        }
        return null
    }

    internal fun createCommandFileTransferInfoFromMessage(message: String, uri: Uri? = null): FileTransferInfo? {
        //        ~fileTransferRequest~`O^SP!P()`fttrWk00zHqdLALgvdEESQg9n.pdf
        val indexFile = message.indexOf(TRANSFER_FILE_DELIMITER)
        if (indexFile != -1) {
            val delimiterStr = message.substring(
                0,
                indexFile + TRANSFER_FILE_DELIMITER.length
            )
            var messageSubstring = message
            var progress = 0
            // Progress messages end with ",<bytes>". Only those are split, at the last comma, so a
            // comma in the file name stays part of the name.
            val progressIndex =
                if (delimiterStr.contains(TRANSFER_FILE_PROGRESS)) message.lastIndexOf(",") else -1
            // For the progress tag followed by "report.pdf", the id and ",512", progress becomes
            // 512 and only the text before the comma is kept.
            if (progressIndex != -1) {
                progress = message.substring(progressIndex + 1).toInt()
                messageSubstring = message.substring(0, progressIndex)
            }
            val messageWithIdEnd = messageSubstring.removePrefix(delimiterStr)
            // The id is the last FILE_ID_LENGTH characters, and everything between the tag and the
            // id is the file name, e.g. "report.pdf" followed by a 23-character id.
            val fileId = messageWithIdEnd.substring(messageWithIdEnd.length - FILE_ID_LENGTH)
            val command = getFileTransferCommandFromMessage(delimiterStr, fileId, progress)
            val fileName = messageWithIdEnd.substring(
                0,
                messageWithIdEnd.length - FILE_ID_LENGTH
            )
            // These one-line messages carry no size, hence null.
            return FileTransferInfo(
                command,
                uri,
                fileId,
                fileName,
                null,
                false,
                progress
            )
        }
        return null
    }

    internal fun createMessageForFileTransferRequest(fileTransferInfo: FileTransferInfo): String {
        // Builds the two-line form that createFileTransferInfoFromMessage parses: tag and id, then
        // the name with the size in parentheses.
        return """$TRANSFER_FILE_REQUEST${fileTransferInfo.fileId}
${fileTransferInfo.fileName} (${fileTransferInfo.fileSize})""".trimMargin()
    }

    internal fun createMessageForFileTransferCommand(
        fileTransferInfo: FileTransferInfo,
        commandTag: String
    ): String {
        // No separator sits between name and id; the parser relies on the id's fixed length to
        // split them.
        return "$commandTag${fileTransferInfo.fileName}${fileTransferInfo.fileId}"
    }

    internal fun createMessageForFileTransferProgress(
        fileTransferInfo: FileTransferInfo,
        bytesNo: Int
    ): String {
        // The trailing ",bytes" is what createCommandFileTransferInfoFromMessage splits off at the
        // last comma.
        return "${TRANSFER_FILE_PROGRESS}${fileTransferInfo.fileName}${fileTransferInfo.fileId},$bytesNo"
    }

    internal fun generateRandomString(strlen: Int = 23): String {
        var result = ""
        val chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        for (i in 1..strlen) {
            // Each character is drawn uniformly from the 62 letters and digits using SecureRandom.
            result += chars[random.nextInt(chars.length)]
        }
        return result
    }
}
