/*
 * Models one group chat entry, built from a live GroupChatMessageEvent or a stored
 * ChatSessionDetail. Both constructors copy sender, text and raw timestamp, and parse that
 * timestamp with DateHelper into calendar, using the current time when it is null. The display and
 * history fields are set after construction.
 */
package com.zenlabex.univerge3c.mclib.models.chat.group

import com.zenlabex.univerge3c.mclib.api.models.data.ChatSessionDetail
import com.zenlabex.univerge3c.mclib.api.models.events.GroupChatMessageEvent
import com.zenlabex.univerge3c.mclib.models.contacts.ContactRawInfo
import com.zenlabex.univerge3c.mclib.viewmodel.utils.DateHelper
import java.util.Calendar

data class GroupChatMessage(
    var userID: String?,
    var message: String?,
    var isFirstMessage: Boolean = false,
    var time: String? = null,
    var isSystem: Boolean = false,
    var isLocal: Boolean = false,
    var isLoader: Boolean = false,
    var systemType: SystemMessageType? = null,
    var calendar: Calendar = Calendar.getInstance(),
    var userRawInfo: ContactRawInfo? = null,
    var textColor: Int? = null
) {

    var displayTime: String? = null
    var historyStartDate: String? = null
    var historyEndDate: String? = null

    /**
     * A live event is never local, and counts as a first message whenever its timestamp is
     * non-empty.
     */
    constructor(event: GroupChatMessageEvent): this(
        userID = event.sender?.username,
        message = event.message,
        isFirstMessage = !(event.timestamp.isNullOrEmpty()),
        isLocal = false,
        time = event.timestamp,
        calendar = if (event.timestamp != null) {
            // Inside apply, time is the Calendar's own date, not the constructor parameter.
            Calendar.getInstance().apply {
                time =
                    DateHelper.formatDefaultToDate(event.timestamp!!)
            }
        } else {
            Calendar.getInstance()
        }
    )

    /**
     * A stored entry is local unless toUser is true, so a null toUser makes it local.
     */
    constructor(detail: ChatSessionDetail) : this(
        userID = detail.fromUser,
        message = detail.msgBody,
        isFirstMessage = false,
        isLocal = !(detail.toUser ?: false),
        time = detail.timeOfMsg,
        calendar = if (detail.timeOfMsg != null) {
            Calendar.getInstance().apply {
                time =
                    DateHelper.formatDefaultToDate(detail.timeOfMsg!!)
            }
        } else {
            Calendar.getInstance()
        }
    )
}
