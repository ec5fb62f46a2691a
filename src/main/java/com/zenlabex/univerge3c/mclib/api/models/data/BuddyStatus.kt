/*
 * Gson model pairing a buddy's user status with its terminal status; either part is nullable and
 * stays null when the JSON lacks it.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("BuddyStatus")
data class BuddyStatus(

    @Expose
    @SerializedName("buddyUser")
    var buddyUser: BuddyUserStatus? = null,

    @Expose
    @SerializedName("buddyTerminal")
    var buddyTerminal: BuddyTerminalStatus? = null

) : Serializable
