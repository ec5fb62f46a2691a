/*
 * Holds a file's URI, name, size and creation time, plus a mutable selection flag.
 */
package com.zenlabex.univerge3c.mclib.models.chat

import android.net.Uri

data class TransferedFileItem(
    var selected: Boolean = false,
    val fileUri: Uri,
    val fileName: String,
    val fileSize: Long,
    val creationDate: Long
)
