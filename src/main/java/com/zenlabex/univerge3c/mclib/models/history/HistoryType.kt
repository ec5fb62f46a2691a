/*
 * Names the call-history filters, each paired with its string value.
 */
package com.zenlabex.univerge3c.mclib.models.history

enum class HistoryType(val value: String) {
    ALL("All")
    ,INCOMING("IncomingCall")
    ,OUTGOING("OutgoingCall")
    ,MISSED("MissedCall")
    ;
}
