/*
 * Gson-mapped body for the endHotDeskSessionRequest wrapper, tagged only with HeaderWsSession,
 * holding two Address values and a MAC string.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address

import java.io.Serializable

@HeaderWsSession
@Wrapper(value = "endHotDeskSessionRequest")
class EndHotDeskSessionRequest: Serializable {
    @SerializedName("address")
    @Expose
    var address: Address? = null
    /**
     * The JSON key is the all lower-case macaddress, and Gson matches keys exactly, so the wire
     * name depends on this SerializedName string and not on the property name.
     */
    @SerializedName("macaddress")
    @Expose
    var macaddress: String? = null
    @SerializedName("primaryAddress")
    @Expose
    var primaryAddress: Address? = null
}
