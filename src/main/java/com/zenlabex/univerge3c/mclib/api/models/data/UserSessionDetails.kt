/*
 * Holds one user session's details for Gson mapping and Java serialization. Every property is
 * nullable and defaults to null, so any field missing from the input stays null.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("UserSessionDetails")
data class UserSessionDetails(
    @SerializedName("logonTime") @Expose var logonTime: String? = null,
    @SerializedName("clientType") @Expose var clientType: ClientTypes? = null,
    @SerializedName("ipAddress") @Expose var ipAddress : String?=null,
    @SerializedName("userSessionId") @Expose var userSessionId : Long?=null,
    @SerializedName("presence") @Expose var presence : PresenceState?=null,
    @SerializedName("isActive") @Expose var isActive : Boolean?=null,
    @SerializedName("friendlyName") @Expose var friendlyName : String?=null,
    @SerializedName("lastLogon") @Expose var lastLogon : Boolean?=null
): Serializable{

}
