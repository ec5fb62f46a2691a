/*
 * Holds one terminal's status as Gson reads or writes it, with address, presence and call details
 * nested as their own model types. Every field defaults to null, so keys missing from the JSON
 * stay null.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("TerminalStatus")
data class TerminalStatus(
    @Expose
    @SerializedName("address")
    var address: Address? = null,
    @Expose
    @SerializedName("presenceInfo")
    var presenceInfo: PresenceInfo? = null,
    @Expose
    @SerializedName("displayName")
    var displayName: String? = null,
    @Expose
    @SerializedName("type")
    var type: String? = null,
    @Expose
    @SerializedName("callInfo")
    var callInfo: CallInfoList? = null
): Serializable
