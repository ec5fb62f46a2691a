/*
 * Models one chat entry, built directly or mapped from a session detail, a history record or an
 * incoming text event, with flags for system and loader entries and optional file-transfer data.
 */
package com.zenlabex.univerge3c.mclib.models.chat.im

import com.zenlabex.univerge3c.mclib.api.models.data.ChatSessionDetail
import com.zenlabex.univerge3c.mclib.api.models.data.TextChatHistoryDetail
import com.zenlabex.univerge3c.mclib.api.models.events.NewChatTextEvent
import com.zenlabex.univerge3c.mclib.models.chat.group.SystemMessageType

import java.util.Date

data class IMChatItem(
    var destinationUserID: String? = null,
    var message: String? = null,
    var date: String? = null,
    var node: String? = null,
    var isReceiver: Boolean = false,
    var isSystem: Boolean = false,
    var isLoader: Boolean = false,
    var systemType: SystemMessageType? = null,
    var fileTransferInfo: FileTransferInfo? = null,
    var oldSendFilePercent: Int = -1

    ) {
    /**
     * Declared outside the primary constructor, so data-class equals, hashCode, copy and toString
     * ignore these, and every constructor leaves them null.
     */
    var historyStartDate: String? = null
    var historyEndDate: String? = null
    var time: Date? = null
    var displayTime: String? = null
    var communicationDate: String? = null

    /**
     * isReceiver is true only when toUser equals false, so a null or true toUser yields an
     * outgoing entry.
     */
    constructor(chatSessionDetail: ChatSessionDetail) : this(
        destinationUserID = chatSessionDetail.fromUser,
        message = chatSessionDetail.msgBody,
        date = chatSessionDetail.timeOfMsg,
        isReceiver = chatSessionDetail.toUser == false,
        isSystem = false
    )

    /**
     * Applies the same mapping as the session constructor to history records.
     */
    constructor(textChatHistoryDetail: TextChatHistoryDetail) : this(
        destinationUserID = textChatHistoryDetail.fromUser,
        message = textChatHistoryDetail.msgBody,
        date = textChatHistoryDetail.timeOfMsg,
        isReceiver = textChatHistoryDetail.toUser == false,
        isSystem = false
    )

    /**
     * Events are always marked as received; date takes delay, then receivedTime, and uses the
     * current time's text only when both are null.
     */
    constructor(newChatTextEvent: NewChatTextEvent) : this(
        destinationUserID = newChatTextEvent.sendingUser?.username,
        message = newChatTextEvent.chatText,
        date = newChatTextEvent.delay ?: newChatTextEvent.receivedTime ?: Date().toString(),
        isReceiver = true,
        node = newChatTextEvent.node,
        isSystem = false
    )
}
