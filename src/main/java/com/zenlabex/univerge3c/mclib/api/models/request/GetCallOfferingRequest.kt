/*
 * Gson-mapped body for the getCallOfferingRequest wrapper with one requestedUser string, tagged
 * only with HeaderWsSession.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper

import java.io.Serializable

@HeaderWsSession
@Wrapper("getCallOfferingRequest")
class GetCallOfferingRequest: Serializable {
    /**
     * The same requestedUser key and String type appear in GetBuddyGroupNamesRequest and
     * GetLastUserSessionDetailsRequest.
     */
    @SerializedName("requestedUser")
    @Expose
    var requestedUser: String? = null
}
