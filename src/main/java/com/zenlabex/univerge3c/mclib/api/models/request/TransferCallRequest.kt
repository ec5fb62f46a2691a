/*
 * Describes a call transfer as a set of nullable properties that Gson writes under their
 * @SerializedName keys, with the @Wrapper tag "transferCallRequest" and a @HeaderSession mark.
 * This code requires none of the properties, so the caller chooses which combination is filled in.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.CallHandlingConditions
import com.zenlabex.univerge3c.mclib.api.models.data.UserId

import java.io.Serializable

@Wrapper("transferCallRequest")
@HeaderSession
class TransferCallRequest : Serializable{
    @SerializedName("call")
    @Expose
    var call: Int? = null

    @SerializedName("callHandlingConditions")
    @Expose
    var callHandlingConditions: CallHandlingConditions? = null

    /**
     * This is a second call identifier, an Int like call; nothing in this class links the two.
     */
    @SerializedName("consultCall")
    @Expose
    var consultCall: Int? = null

    @SerializedName("number")
    @Expose
    var number: String? = null

    @SerializedName("outboundCallerNumber")
    @Expose
    var outboundCallerNumber: Address? = null

    @SerializedName("requestingUser")
    @Expose
    var requestingUser: UserId? = null

    @SerializedName("terminal")
    @Expose
    var terminal: Address? = null

    /**
     * A nullable Boolean gives three states: true, false, or unset as null.
     */
    @SerializedName("transferReturn")
    @Expose
    var transferReturn: Boolean? = null

    /**
     * This is a free-form String, and no set of allowed values is enforced here.
     */
    @SerializedName("type")
    @Expose
    var type: String? = null
}
