/*
 * A named group of calls.
 */
package com.zenlabex.univerge3c.mclib.models.calls

/**
 * As a data class, equality and hashing use only groupId; name and calls are ignored.
 */
data class CallGroup(var groupId: String) {
    var name = ""
    var calls: ArrayList<CallControlInfo> = arrayListOf()
    companion object {
        const val INCOMING_CALL_ID = "INCOMING_CALL"
    }

}
