/*
 * Wraps a single NMCMeeting for creation, tagged with @HeaderWsSession and
 * @Wrapper("createNMCMeetingRequest").
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.NMCMeeting
import java.io.Serializable

@HeaderWsSession
@Wrapper("createNMCMeetingRequest")
class CreateNMCMeetingRequest : Serializable {
    /**
     * The whole meeting is nested under the one "nmcMeeting" key.
     */
    @SerializedName("nmcMeeting") @Expose var nmcMeeting : NMCMeeting? = null
}
