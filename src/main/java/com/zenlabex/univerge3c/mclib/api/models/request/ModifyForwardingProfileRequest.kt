/*
 * Describes a change to a forwarding profile, pairing an address and a terminal with a profile
 * name, a ForwardingProfile and a ForwardingProfileState, any of which may be left null; Gson maps
 * each property to its @SerializedName key.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.ForwardingProfile
import com.zenlabex.univerge3c.mclib.api.models.data.ForwardingProfileState
import java.io.Serializable

/**
 * ModifyForwardingProfileRequest
 *
 */
@HeaderSession
@Wrapper("modifyForwardingProfileRequest")
class ModifyForwardingProfileRequest : Serializable {

    @Expose
    @SerializedName("address")
    var address: Address? = null

    @Expose
    @SerializedName("forwardingProfile")
    var forwardingProfile: ForwardingProfile? = null

    @Expose
    @SerializedName("profile")
    var profile: String? = null

    @Expose
    @SerializedName("state")
    var state: ForwardingProfileState? = null

    /**
     * terminal reuses the Address type, so it holds a second address separate from address.
     */
    @Expose
    @SerializedName("terminal")
    var terminal: Address? = null

    /**
     * Null lets the flag be omitted rather than sent as false.
     */
    @Expose
    @SerializedName("validateDestinationAddresses")
    var validateDestinationAddresses: Boolean? = null

}
