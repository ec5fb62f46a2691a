package com.zenlabex.univerge3c.mclib.models.contacts.base

import java.util.ArrayList

/**
 * Defines the base class of a manager contact group
 */
abstract class BaseContactGroup {
    /**
     * The given list is stored by reference, so later changes to it by the caller show up in this
     * group and its count.
     */
    constructor( name: String = "", contactsInfo: ArrayList<BaseInfo> = arrayListOf()) {
        this.name = name
        this.contactsInfo = contactsInfo
    }
    /**
     * Unique identifier of contact group
     */
    abstract val identifier: String

    /**
     * Name of contact group
     */
    open var name = ""

    /**
     * List of contacts for this contact group
     */
    open var contactsInfo = ArrayList<BaseInfo>()

    /**
     * Constructs string in the format of "[name] ([count])"
     */
    fun getDisplayName(): String {
        // The count is read at each call, e.g. name "Sales" with three contacts gives "Sales (3)".
        return "$name (${contactsInfo.size})"
    }
}
