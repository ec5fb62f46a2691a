package com.zenlabex.univerge3c.mclib.models.communication

import com.zenlabex.univerge3c.mclib.models.chat.im.IMChatSession

import java.util.ArrayList

/**
 * This class define data (Instant Message Chat Session list)
 * @param title is title name
 * @param elements is data (IMChatSession list)
 */
data class IMSection(
        override var title: String,
        val elements: ArrayList<IMChatSession> = ArrayList()
) : BaseSection(title) {
    /**
     * Counts sessions, not unread messages: three sessions holding ten unread messages still give
     * 3.
     */
    override val elementsCount: Int
        get() = elements.size
}
