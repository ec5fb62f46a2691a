/*
 * Models the reply to an NMC meeting request; Gson fills the error, meeting and result from keys
 * with the same names and leaves any absent key as null.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.NMCMeeting
import com.zenlabex.univerge3c.mclib.api.models.data.NMCMeetingResult
import java.io.Serializable

@Wrapper("getNMCMeetingResponse")
class GetNMCMeetingResponse: Serializable {

    @SerializedName("error")
    @Expose
    var error: String? = null

    @SerializedName("nmcMeeting")
    @Expose
    var nmcMeeting: NMCMeeting? = null

    @SerializedName("result")
    @Expose
    var result: NMCMeetingResult? = null

}
