/*
 * Gson model of one user's status, covering the preferred address, the nt4 and upn usernames, the
 * licence flag, presence, display name and terminals. @SerializedName fixes each JSON key apart
 * from the property name.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * Every property is nullable and defaults to null, so Kotlin also generates a no-argument
 * constructor, and keys absent from the JSON stay null.
 */
@Wrapper("UserStatus")
data class UserStatus(
    @Expose
    @SerializedName("preferredAddress")
    var preferredAddress: Address? = null,
    @Expose
    @SerializedName("nt4Username")
    var nt4Username: String? = null,
    @Expose
    @SerializedName("licensed")
    var licensed: Boolean? = null,
    @Expose
    @SerializedName("presenceInfo")
    var presenceInfo: UserPresenceInfo? = null,
    @Expose
    @SerializedName("displayName")
    var displayName: String? = null,
    @Expose
    @SerializedName("upnUsername")
    var upnUsername: String? = null,
    @Expose
    @SerializedName("userCentricBehavior")
    var userCentricBehavior: Boolean? = null,
    @Expose
    @SerializedName("terminals")
    var terminals: TerminalStatusList? = null
) : Serializable
