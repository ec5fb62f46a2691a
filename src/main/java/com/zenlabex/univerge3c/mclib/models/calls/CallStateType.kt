/*
 * Lists the states a call can be in.
 */
package com.zenlabex.univerge3c.mclib.models.calls

/**
 * Each constant carries a PascalCase text form in value; UNKNOWN is the starting state in
 * CallControlInfo.
 */
enum class CallStateType(val value: String) {
    DIALING("Dialing"),
    RINGING("Ringing"),
    CALLING("Calling"),
    ONHOLD("OnHold"),
    HELD("Held"),
    CONNECTED("Connected"),
    BUSY("Busy"),
    FAILED("Failed"),
    TRANSFERRING("Transferring"),
    DISCONNECTED("Disconnected"),
    PARKED("Parked"),
    CONFERENCE("Conference"),
    UNKNOWN("Unknown");
}
