/*
 * Models the body of an outgoing-call request as a Gson object with eleven nullable fields, each
 * set on its own before serialization. It has no header annotation, only @Wrapper, and instead
 * carries session and user as body fields beside terminal and requestingUser.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.CallHandlingConditions
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

/**
 * 通話発信要求
 */
@Wrapper("makeCallRequest")
class MakeCallRequest : Serializable {

    @SerializedName("terminal")
    @Expose
    var terminal: Address? = null

    @SerializedName("requestingUser")
    @Expose
    var requestingUser: UserId? = null

    /**
     * number is a plain String, while outboundCallerNumber uses the Address type.
     */
    @SerializedName("number")
    @Expose
    var number: String? = null

    @SerializedName("outboundCallerNumber")
    @Expose
    var outboundCallerNumber: Address? = null

    @SerializedName("outboundCallerName")
    @Expose
    var outboundCallerName: String? = null

    /**
     * transferringCall is an Int, like the call fields of the other call requests.
     */
    @SerializedName("transferringCall")
    @Expose
    var transferringCall: Int? = null

    @SerializedName("emgGrpId")
    @Expose
    var emgGrpId: Int? = null

    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("user")
    @Expose
    var user: UserId? = null

    @SerializedName("session")
    @Expose
    var session: String? = null

    @SerializedName("callHandlingConditions")
    @Expose
    var callHandlingConditions: CallHandlingConditions? = null

}
