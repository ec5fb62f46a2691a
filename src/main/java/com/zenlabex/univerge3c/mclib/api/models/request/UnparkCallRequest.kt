/*
 * Identifies a parked call to retrieve by its Int identifier, the requesting user and the
 * terminal, each nullable and written by Gson under its @SerializedName key; the class is marked
 * @HeaderSession.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.UserId

import java.io.Serializable

@Wrapper("unparkCallRequest")
@HeaderSession
class UnparkCallRequest : Serializable {
    @SerializedName("call")
    @Expose
    var call: Int? = null

    @SerializedName("requestingUser")
    @Expose
    var requestingUser: UserId? = null

    @SerializedName("terminal")
    @Expose
    var terminal: Address? = null

}
