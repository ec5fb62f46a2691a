/*
 * Wraps one NMCMeeting object for an update, written by Gson under the key "nmcMeeting"; the class
 * is marked @HeaderWsSession rather than @HeaderSession.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.NMCMeeting

import java.io.Serializable

@Wrapper("updateNMCMeetingRequest")
@HeaderWsSession
class UpdateNMCMeetingRequest : Serializable {
    @SerializedName("nmcMeeting")
    @Expose
    var nmcMeeting: NMCMeeting? = null

}
