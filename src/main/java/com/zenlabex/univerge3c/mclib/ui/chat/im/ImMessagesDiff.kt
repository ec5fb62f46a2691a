/*
 * Tells a list adapter's diffing which chat items are the same entry, leaving content comparison
 * to the base callback.
 */
package com.zenlabex.univerge3c.mclib.ui.chat.im

import com.zenlabex.univerge3c.mclib.models.chat.im.IMChatItem
import com.zenlabex.univerge3c.mclib.ui.base.adapters.ListAdapterBaseItemCallback

class ImMessagesDiff : ListAdapterBaseItemCallback<IMChatItem>() {
    override fun areContentsTheSame(oldItem: IMChatItem, newItem: IMChatItem): Boolean {
        return super.areContentsTheSame(oldItem, newItem)
    }

    override fun areItemsTheSame(oldItem: IMChatItem, newItem: IMChatItem): Boolean {
        val oldFt = oldItem.fileTransferInfo
        val newFt = newItem.fileTransferInfo

        // When both items carry file transfer info, only the file id decides identity. A transfer
        // whose message text changes therefore stays the same row.
        return if (oldFt != null && newFt != null) {
            oldFt.fileId == newFt.fileId
        } else {
            // Otherwise identity falls back to date plus message text, so two items with equal
            // text and timestamp count as one, and transfer info present on only one side is
            // ignored.
            oldItem.communicationDate == newItem.communicationDate
                    && oldItem.message == newItem.message
        }
    }
}
