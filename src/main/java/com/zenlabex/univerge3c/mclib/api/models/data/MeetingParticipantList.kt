package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * @param meetingParticipant A list of participants in the meeting
 */
@Wrapper("MeetingParticipantList")
data class MeetingParticipantList(

        /* A list of participants in the meeting */
        @SerializedName("MeetingParticipant") @Expose
        var meetingParticipant: List<MeetingParticipant>? = null

) : Serializable {

}
