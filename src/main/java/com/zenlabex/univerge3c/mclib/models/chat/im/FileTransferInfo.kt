/*
 * Holds one file transfer's command, URI, file identity and size, direction, and a progress value
 * starting at -1.
 */
package com.zenlabex.univerge3c.mclib.models.chat.im

import android.net.Uri

import com.zenlabex.univerge3c.mclib.ui.chat.im.IMAdapter

data class FileTransferInfo(
    var fileTransferCode: IMAdapter.FileCommand, var fileUri: Uri?,
    val fileId: String,
    val fileName: String,
    val fileSize: String?,
    var isReceiver: Boolean,
    var progress: Int = -1
)
