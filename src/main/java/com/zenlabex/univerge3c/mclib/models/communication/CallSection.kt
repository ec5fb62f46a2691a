package com.zenlabex.univerge3c.mclib.models.communication

import com.zenlabex.univerge3c.mclib.models.calls.CallControlInfo

import java.util.ArrayList

/**
 * This class define data (CallControlInfo list)
 * @param title is title name
 * @param elements is data (CallControlInfo list)
 */
data class CallSection (override var title: String,
                        val elements: ArrayList<CallControlInfo> = ArrayList()
) : BaseSection(title){
    /**
     * Read from elements on every access, so adding or removing calls needs no separate count
     * update.
     */
    override val elementsCount: Int
        get() = elements.size
}
