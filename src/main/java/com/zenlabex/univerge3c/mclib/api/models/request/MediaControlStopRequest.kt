/*
 * Names the address and requesting user for a stop request; both are nullable Gson-mapped
 * properties, and the class carries @HeaderSession with the wrapper name mediaControlStopRequest.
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
 * MediaControlStopRequest
 *
 */
@HeaderSession
@Wrapper("mediaControlStopRequest")
class MediaControlStopRequest : Serializable {

    /**
     * With default Gson output an unset address is left out of the JSON.
     */
    @Expose
    @SerializedName("address")
    var address: Address? = null

    @Expose
    @SerializedName("requestingUser")
    var requestingUser: UserId? = null

}
