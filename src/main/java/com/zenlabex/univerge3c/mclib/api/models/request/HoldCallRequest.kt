/*
 * Models the hold request body with the same three exposed fields and the same annotations as the
 * hang-up request, differing only in the name given to @Wrapper, so both are filled in and
 * serialized the same way.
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
 * 通話保留要求
 */
@Wrapper("holdCallRequest")
@HeaderSession
class HoldCallRequest : Serializable {

    @SerializedName("terminal")
    @Expose
    var terminal: Address? = null

    @SerializedName("requestingUser")
    @Expose
    var requestingUser: UserId? = null

    @SerializedName("call")
    @Expose
    var call: Int? = null

}
