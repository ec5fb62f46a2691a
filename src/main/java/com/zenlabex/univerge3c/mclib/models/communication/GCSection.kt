package com.zenlabex.univerge3c.mclib.models.communication

import com.zenlabex.univerge3c.mclib.models.chat.group.GroupChatRoom

import java.util.ArrayList

/**
 * This class define data (Group Chat Room list)
 * @param title is title name
 * @param elements is data (GroupChatRoom list)
 */
data class GCSection(
        override var title: String,
        val elements: ArrayList<GroupChatRoom> = ArrayList()
) : BaseSection(title) {
    /**
     * A getter rather than a stored value, so it tracks elements; empty gives 0.
     */
    override val elementsCount: Int
        get() = elements.size
}
