/*
 * Decoded reply to a conference service discovery request, holding the list of chat conference
 * services next to the session result, the user and the session id. Gson fills each field from its
 * SerializedName key.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.StringList
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import java.io.Serializable

@Wrapper("conferenceServiceDiscoveryResponse")
class ConferenceServiceDiscoveryResponse : Serializable {

    @SerializedName("chatConferenceServices")
    @Expose
    var chatConferenceServices: StringList? = null
    @SerializedName("result")
    @Expose
    var result: UserSessionResult? = null
    @SerializedName("user")
    @Expose
    var user: UserId? = null
    /**
     * A JSON number here becomes a boxed Long, and a missing key leaves null, so callers must not
     * assume zero.
     */
    @SerializedName("userSessionId")
    @Expose
    var userSessionId: Long? = null

}
