/*
 * Holds the fields of a park-call request: an Int call value, the number and parktype strings, the
 * terminal and the requesting user, all nullable and Gson-mapped.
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
 * ParkCallRequest
 *
 */
@HeaderSession
@Wrapper("parkCallRequest")
class ParkCallRequest : Serializable {

    /**
     * Int? unlike the Long? fields in other requests here, so a value beyond the Int range cannot
     * be set.
     */
    @Expose
    @SerializedName("call")
    var call: Int? = null

    @Expose
    @SerializedName("number")
    var number: String? = null

    @Expose
    @SerializedName("parktype")
    var parktype: String? = null

    @Expose
    @SerializedName("requestingUser")
    var requestingUser: UserId? = null

    @Expose
    @SerializedName("terminal")
    var terminal: Address? = null

}
