/*
 * Holds the optional settings for starting a session as a Gson-mapped data class. Each property
 * maps to the JSON key named in its @SerializedName and defaults to null, so callers set only the
 * fields they need.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * Because it implements Serializable, Java serialization of an instance works only if any non-null
 * ClientInfo and SignInReasons values are serializable too; with default Gson settings, properties
 * left null are left out of the JSON.
 */
@Wrapper("additionalStartSessionOperations")
data class AdditionalStartSessionOperations(
    @Expose
    @SerializedName("getFederatedSystems")
    var getFederatedSystems: Boolean? = null,

    @Expose
    @SerializedName("capabilities")
    var capabilities: String? = null,

    @Expose
    @SerializedName("clientInformation")
    var clientInformation: ClientInfo? = null,

    @Expose
    @SerializedName("shouldMonitorIMServerStatus")
    var shouldMonitorIMServerStatus: Boolean? = null,

    @Expose
    @SerializedName("getSMPInformation")
    var getSMPInformation: Boolean? = null,

    @Expose
    @SerializedName("signInReason")
    var signInReason: SignInReasons? = null,

    @Expose
    @SerializedName("userSessionId")
    var userSessionId: Long? = null,

    @Expose
    @SerializedName("shouldMonitorUser")
    var shouldMonitorUser: Boolean? = null,

    @Expose
    @SerializedName("closeCurrent")
    var closeCurrent: Boolean? = null
) : Serializable {
}
