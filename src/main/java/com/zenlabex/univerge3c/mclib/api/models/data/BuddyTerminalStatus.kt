/*
 * Gson model holding a terminal's TerminalStatus under the JSON key terminalStatus; BuddyStatus
 * holds one of these as buddyTerminal.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("BuddyTerminalStatus")
data class BuddyTerminalStatus(

    @Expose
    @SerializedName("terminalStatus")
    var terminalStatus: TerminalStatus? = null

) : Serializable
