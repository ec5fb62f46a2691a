/*
 * Gathers the address, pickup group, terminal and requesting user of a pickup request as nullable
 * Gson-mapped properties, under @HeaderSession and the wrapper name pickupCallRequest.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

/**
 * PickupCallRequest
 *
 */

@HeaderSession
@Wrapper("pickupCallRequest")
class PickupCallRequest : Serializable {

    @Expose
    @SerializedName("address")
    var address: Address? = null

    /**
     * pickupGroup is a plain string sent as set; nothing here ties it to address or terminal.
     */
    @Expose
    @SerializedName("pickupGroup")
    var pickupGroup: String? = null

    @Expose
    @SerializedName("requestingUser")
    var requestingUser: UserId? = null

    @Expose
    @SerializedName("terminal")
    var terminal: Address? = null

}
