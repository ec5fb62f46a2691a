/*
 * Wraps the roomParticipantDetails JSON array as a list of RoomParticipantDetail; the list is
 * null, not empty, when the key is missing.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper

import java.io.Serializable

@Wrapper("RoomParticipantsList")
data class RoomParticipantsList(

    @Expose
    @SerializedName("roomParticipantDetails")
    var roomParticipantDetails: List<RoomParticipantDetail>? = null
) : Serializable
