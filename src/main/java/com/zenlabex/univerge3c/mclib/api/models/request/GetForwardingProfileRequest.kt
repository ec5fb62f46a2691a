/*
 * Gson-mapped body for the getForwardingProfileRequest wrapper, tagged with HeaderSession,
 * carrying a profile name string alongside two Address values, address and terminal.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address

import java.io.Serializable

@HeaderSession
@Wrapper("getForwardingProfileRequest")
class GetForwardingProfileRequest: Serializable {
    @SerializedName("address")
    @Expose
    var address: Address? = null
    /**
     * The profile key and type match GetObjectForwardingProfileRequest, which names its target
     * with a ConfigObject instead of addresses.
     */
    @SerializedName("profile")
    @Expose
    var profile: String? = null
    @SerializedName("terminal")
    @Expose
    var terminal: Address? = null
}
