package com.zenlabex.univerge3c.mclib.ui.chat.transferfiles

import com.zenlabex.univerge3c.mclib.models.chat.TransferedFileItem
import com.zenlabex.univerge3c.mclib.ui.base.adapters.ListAdapterBaseItemCallback

/**
 * A transferred file is the same item when it is the same file (its Uri); its contents, the
 * selected flag included, are compared as a whole.
 */
class ImTransferredFilesDiff : ListAdapterBaseItemCallback<TransferedFileItem>() {
    override fun areItemsTheSame(oldItem: TransferedFileItem, newItem: TransferedFileItem): Boolean {
        return oldItem.fileUri == newItem.fileUri
    }
}
