/*
 * Prepares local content for multipart upload and formats file sizes in binary units.
 * createUploadRequestBody gets a uri's display name through getFileName, copies the content into a
 * cache temp file with getFileFromUri, and wraps the file body so each write stores a percentage
 * in the caller's MutableStateFlow. getReadableFileSize builds a size label, using getSubunitValue
 * for the digits after the dot.
 */
package com.zenlabex.univerge3c.mclib.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.zenlabex.univerge3c.mclib.networking.CountingRequestBody
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

const val MAX_FILE_SIZE = 15.0

suspend fun createUploadRequestBody(
    fileUriString: String,
    context: Context?,
    progressEmitter: MutableStateFlow<Int>
): RequestBody? {
    val uri = Uri.parse(fileUriString)
    uri.path ?: return null
    val fileName = context?.contentResolver?.getFileName(uri)
    // The display name becomes the temp file prefix; a null context or blank name skips the copy,
    // so the function returns null.
    val file = if (!fileName.isNullOrBlank() && context != null) {
        getFileFromUri(uri, fileName, context)
    } else {
        null
    }
    file ?: return null

    val fileBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
    return CountingRequestBody(
        fileBody
    ) { bytesWritten, contentLength ->
        val progress = (bytesWritten * 100.0 / contentLength).toInt()
        progressEmitter.value = progress
        if (progress >= 100) {
            progressEmitter.value = 100
        }
    }
}

// Copies the content behind the uri into a temporary file in the cache directory
suspend fun getFileFromUri(uri: Uri, prefix: String, context: Context): File? {
    // Stream reads and file writes block, so the copy runs on the IO dispatcher.
    return withContext(Dispatchers.IO) {
        val inputStream: InputStream?
        val outputStream: FileOutputStream?
        val file: File?
        inputStream = context.contentResolver?.openInputStream(uri)
        if (inputStream == null) {
            return@withContext null
        }

        try {
            // The suffix is null, so Java gives the file a .tmp ending, and the prefix must be at
            // least three characters or createTempFile throws.
            file = File.createTempFile(prefix, null, context.cacheDir)
            outputStream = FileOutputStream(file)
            // The inner finally closes the output stream even when a read or write throws, before
            // the outer finally closes the input.
            try {
                val buffer = ByteArray(1024)
                var read: Int
                while (inputStream.read(buffer).also { read = it } > 0) {
                    outputStream.write(buffer, 0, read)
                }
            } finally {
                outputStream.close()
            }
            return@withContext file
        } finally {
            inputStream.close()
        }
    }
}

/**
 * Reads DISPLAY_NAME from the first row of an unprojected query; a null cursor leaves an empty
 * string.
 */
fun ContentResolver.getFileName(fileUri: Uri): String {
    var name = ""
    val returnCursor = this.query(fileUri, null, null, null, null)
    if (returnCursor != null) {
        val nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        returnCursor.moveToFirst()
        name = returnCursor.getString(nameIndex)
        returnCursor.close()
    }
    return name
}

/**
 * Same query pattern as getFileName but reads SIZE, returning 0 when there is no cursor.
 */
fun ContentResolver.getFileSize(fileUri: Uri): Long {
    var fileSize = 0L
    val returnCursor = this.query(fileUri, null, null, null, null)
    returnCursor?.let {
        val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
        it.moveToFirst()
        fileSize = it.getLong(sizeIndex)
        it.close()
    }
    return fileSize
}

fun getReadableFileSize(fileSizeInBytes: String?): String {
    fileSizeInBytes ?: return ""
    // Input that notOnlyDigits flags is returned unchanged as its own label.
    if (fileSizeInBytes.notOnlyDigits()) return fileSizeInBytes
    if (fileSizeInBytes.isEmpty()) return ""

    val kb: Long = 1024
    val mb: Long = kb * 1024
    val gb: Long = mb * 1024
    val realNumberOfBytes = fileSizeInBytes.toLong()
    if (realNumberOfBytes / gb > 0) {
        var subunitValue = realNumberOfBytes - gb * (realNumberOfBytes / gb)
        //Subunit is in fact should shows as an a digit after dot
        subunitValue /= mb
        return "${realNumberOfBytes / gb}.${getSubunitValue(subunitValue)} Gb"
    }
    // The remainder below one unit is scaled to the next smaller unit: 1,572,864 bytes is 1 Mb
    // plus 524,288 bytes, which is 512 KB, so the label is 1.50 Mb.
    if (realNumberOfBytes / mb > 0) {
        var subunitValue = realNumberOfBytes - mb * (realNumberOfBytes / mb)
        //Subunit is in fact should shows as an a digit after dot
        subunitValue /= kb
        return "${realNumberOfBytes / mb}.${getSubunitValue(subunitValue)} Mb"
    }
    // Below one megabyte no fraction is shown: 2,560 bytes gives 2 KB.
    return if (realNumberOfBytes / kb > 0) "${realNumberOfBytes / kb} KB"
    else "$realNumberOfBytes B"
}

/**
 * Turns a remainder of 0..1023 subunits into two-digit hundredths: 30 gives 30 * 100 / 1024 = 2,
 * shown as 02.
 */
fun getSubunitValue(value: Long): String = when (val hundredths = value * 100 / 1024) {
    0L -> "00"
    //Make sure that the value will have a "00" view for an example: "00" or "03"
    in 1..9L -> "0$hundredths"
    else -> hundredths.toString()
}

/**
 * Strict comparison: exactly 15,728,640 bytes is 15.0 MB and is not too big.
 */
fun isFileSizeToBig(fileSizeInBytes: Long, maxSize: Double = MAX_FILE_SIZE): Boolean {
    val megabyte = 1024 * 1024
    val size = fileSizeInBytes / megabyte.toDouble()
    return size > maxSize
}

fun String.toPlainTextBody(): RequestBody =
    this.toRequestBody("text/plain".toMediaType())
