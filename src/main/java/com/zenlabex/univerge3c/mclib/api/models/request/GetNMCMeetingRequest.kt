/*
 * Gson-mapped body for the getNMCMeetingRequest wrapper, tagged with HeaderWsSession, carrying
 * account and id strings.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper

import java.io.Serializable

@HeaderWsSession
@Wrapper("getNMCMeetingRequest")
class GetNMCMeetingRequest: Serializable {
    @SerializedName("account")
    @Expose
    var account: String? = null

    /**
     * id is typed as a String, not a number, so its value is always written as JSON text.
     */
    @SerializedName("id")
    @Expose
    var id: String? = null
}
