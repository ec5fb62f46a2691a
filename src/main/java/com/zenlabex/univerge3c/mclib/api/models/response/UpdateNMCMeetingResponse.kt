/*
 * Holds an updated meeting, an error string and a meeting result, each decoded by Gson from its
 * key and left null when the key is missing.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.NMCMeeting
import com.zenlabex.univerge3c.mclib.api.models.data.NMCMeetingResult
import java.io.Serializable

/**
 * UpdateNMCMeeting response.
 *
 */
@Wrapper("updateNMCMeetingResponse")
class UpdateNMCMeetingResponse: Serializable {

    @Expose
    @SerializedName("nmcMeeting")
    var nmcMeeting: NMCMeeting? = null

    /**
     * This error text comes from the key error, while several sibling replies use errorInfo
     * instead.
     */
    @Expose
    @SerializedName("error")
    var error: String? = null

    @Expose
    @SerializedName("result")
    var result: NMCMeetingResult? = null
}
