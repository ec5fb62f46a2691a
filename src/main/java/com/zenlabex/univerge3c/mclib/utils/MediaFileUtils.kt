package com.zenlabex.univerge3c.mclib.utils

import android.webkit.MimeTypeMap

/**
 * Media type lookups for files that the app hands to other apps.
 */
object MediaFileUtils {

    /**
     * The MIME type for the file name's extension, or any type when the extension is not known.
     */
    @JvmStatic
    fun getMimeTypeForFile(fileName: String): String {
        val extension = fileName.substringAfterLast('.', "").lowercase()
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"
    }
}
