/*
 * Holds one group chat room's participants, messages, history window and unread state. The display
 * name is computed once from roomName at construction, so later renames leave it unchanged.
 */
package com.zenlabex.univerge3c.mclib.models.chat.group

import java.util.Calendar
import java.util.Date

data class GroupChatRoom (
    var roomName: String,
    val participants: ArrayList<GroupChatParticipant> = ArrayList(),
    val conversation: ArrayList<GroupChatMessage> = ArrayList()) {

    var historyEndTime: Date = Date()
    /**
     * For an end time of 31 March, Calendar clamps the start to the last day of February.
     */
    val historyStartTime: Date
    get(){
        val c: Calendar = Calendar.getInstance()
        c.time = historyEndTime
        c.add(Calendar.MONTH, -1)
        return Date(c.timeInMillis)
    }
    var lastActivityTime: Date? = null
    var loadedMoreHistory = false
    var initialized: Boolean = false
    var isViewed: Boolean = false
    var unreadMessages: Int = 0
    var displayName: String? = null
    var lastMessage: com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatMessage? = null
    var iconColors : Pair<Int, Int>? = null

    /**
     * This must stay below the displayName declaration, or that declaration's null initializer
     * would overwrite the computed name.
     */
    init {
        displayName = getDisplayedRoomName()
    }

    // Drops the domain part and the last two "_" suffixes of the room name
    private fun getDisplayedRoomName(): String{
        val parts  = this.roomName.split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        var name = ""
        if (parts.size >= 2){
            var userId = parts[0]
            val partsUserId = userId.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if(partsUserId.size >= 2){
                // For "team_chat_ab_12@conf", i runs 3 then 2, removing "_12" then "_ab" to give
                // "team_chat"; without "@" the name stays empty.
                for (i in partsUserId.size - 1 downTo  partsUserId.size - 2){
                    userId = userId.replace(String.format("_%s", partsUserId[i]), "")
                }
            }
            name = userId
        }
        return name.replace("\\20", " ")
    }
}
