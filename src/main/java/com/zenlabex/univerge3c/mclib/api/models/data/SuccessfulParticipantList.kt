/*
 * Wraps a nullable list of SuccessfulMeetingParticipant entries under the JSON key
 * "SuccessfulMeetingParticipant", which matches the element type's name rather than the property
 * name.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * A null list and an empty list stay distinct: an absent key reads back as null, while an empty
 * list reads back as empty.
 */
@Wrapper("SuccessfulParticipantList")
data class SuccessfulParticipantList @JvmOverloads constructor(
    @Expose
    @SerializedName("SuccessfulMeetingParticipant")
    var successfulMeetingParticipant: List<SuccessfulMeetingParticipant>? = null
) : Serializable
