/*
 * Describes one call forwarding rule: where calls go, when the rule applies by type, presence,
 * caller and origin, and whether it is enabled. Every property is nullable and defaults to null,
 * so Gson leaves unset any key the JSON lacks.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * The JSON key forwardingAddressnumber keeps its lowercase n, and the property only binds while
 * the two spellings match exactly. Because enabled is a Boolean?, an absent flag stays distinct
 * from false.
 */
@Wrapper("ForwardingCondition")
data class ForwardingCondition (

    @SerializedName("forwardingAddressType")
    @Expose
    var forwardingAddressType: String? = null,

    @SerializedName("outsideService")
    @Expose
    var outsideService: String? = null,

    @SerializedName("destinationName")
    @Expose
    var destinationName: String? = null,

    @SerializedName("time")
    @Expose
    var time: Long? = null,

    @SerializedName("callerID")
    @Expose
    var callerID: String? = null,

    @SerializedName("type")
    @Expose
    var type: ForwardingConditionType? = null,

    @SerializedName("presence")
    @Expose
    var presence: PresenceList? = null,

    @SerializedName("enabled")
    @Expose
    var enabled: Boolean? = null,

    @SerializedName("forwardingAddressnumber")
    @Expose
    var forwardingAddressnumber: String? = null,

    @SerializedName("callOrigin")
    @Expose
    var callOrigin: CallOrigin? = null,

    @SerializedName("precedenceScope")
    @Expose
    var precedenceScope: PrecedenceScope? = null
): Serializable
