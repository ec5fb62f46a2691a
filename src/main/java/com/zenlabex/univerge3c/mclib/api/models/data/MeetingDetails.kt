/*
 * Carries a meeting's subject, location and end time as strings read from JSON, with any missing
 * key left null.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * The end time is kept as an unparsed String, so callers must parse it themselves.
 */
@Wrapper("MeetingDetails")
data class MeetingDetails (
    @SerializedName("meetingSubject") @Expose
    var meetingSubject: String? = null,
    @SerializedName("meetingLocation") @Expose
    var meetingLocation: String? = null,
    @SerializedName("meetingEndTime") @Expose
    var meetingEndTime: String? = null

) : Serializable
