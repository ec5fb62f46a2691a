/*
 * Decoded reply to creating an NMC meeting, holding the meeting, its result and an error text.
 * Each field is set by Gson from its named key, and a key the reply omits leaves that field null.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.NMCMeeting
import com.zenlabex.univerge3c.mclib.api.models.data.NMCMeetingResult
import java.io.Serializable

@Wrapper("createNMCMeetingResponse")
class CreateNMCMeetingResponse : Serializable {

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
