/*
 * Request model for getPrivilegeRequest with five nullable fields: three strings (destext,
 * desttype, sourceext), a requestingUser given as a UserId and a terminal given as an Address,
 * each exposed to Gson under its own name.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@HeaderSession
@Wrapper("getPrivilegeRequest")
class GetPrivilegeRequest : Serializable {
    @Expose
    @SerializedName("destext")
    var destext: String? = null

    @Expose
    @SerializedName("desttype")
    var desttype: String? = null

    @Expose
    @SerializedName("requestingUser")
    var requestingUser: UserId? = null

    @Expose
    @SerializedName("sourceext")
    var sourceext: String? = null

    /**
     * Left null, this field is skipped in Gson output unless that Gson instance is set to
     * serialize nulls.
     */
    @Expose
    @SerializedName("terminal")
    var terminal: Address? = null
}
