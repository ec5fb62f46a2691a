/*
 * Gson-mapped body for the endSessionRequest wrapper, tagged with HeaderSession, carrying one
 * optional free-text reason string that is passed through unchecked.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper

import java.io.Serializable

@HeaderSession
@Wrapper(value = "endSessionRequest")
class EndSessionRequest: Serializable {
    @SerializedName("reason")
    @Expose
    var reason: String? = null
}
