/*
 * Gson-mapped body for the getCollabConfigRequest wrapper, tagged with HeaderSession, carrying one
 * collabServerFQDN string.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper

import java.io.Serializable

@HeaderSession
@Wrapper(value = "getCollabConfigRequest")
class GetCollabConfigRequest: Serializable {
    /**
     * The JSON key keeps the upper-case FQDN suffix, and Gson matches it case-sensitively.
     */
    @SerializedName("collabServerFQDN")
    @Expose
    var collabServerFQDN: String? = null
}
