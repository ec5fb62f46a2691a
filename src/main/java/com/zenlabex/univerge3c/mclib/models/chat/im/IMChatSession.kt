/*
 * Holds one instant-message conversation with a destination user: its chat items, unread count,
 * viewed flag, contact info for both sides and history-loading markers, all freely mutable.
 */
package com.zenlabex.univerge3c.mclib.models.chat.im

import com.zenlabex.univerge3c.mclib.models.contacts.base.BaseInfo

import java.util.ArrayList
import java.util.Date

/**
 * This class define data (Instant Message Chat Session)
 */
data class IMChatSession(
        var chatSessionID: Long = 0,
        var destinationUserID: String,
        val chatItems: ArrayList<IMChatItem> = ArrayList()
) {
    var isViewed: Boolean = false
    var unreadMessages: Int = 0
    var destinationContactInfo: BaseInfo? = null
    var myContact: BaseInfo? = null
    /**
     * Defaults to the moment this session object is created.
     */
    var endHistoryTime: Date = Date()
    var loadedMoreHistory: Boolean = false
}
