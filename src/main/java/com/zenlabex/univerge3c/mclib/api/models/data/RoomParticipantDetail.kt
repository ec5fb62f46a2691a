/*
 * Gson fills one participant's role, affiliation and name from JSON; all three are nullable and
 * default to null, so a partial entry still deserializes.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper

import java.io.Serializable

@Wrapper("RoomParticipantDetail")
data class RoomParticipantDetail(

    @Expose
    @SerializedName("role")
    var role: GroupChatRole? = null,

    @Expose
    @SerializedName("affiliation")
    var affiliation: GroupChatAffiliation? = null,

    @Expose
    @SerializedName("name")
    var name: String? = null,
) : Serializable
