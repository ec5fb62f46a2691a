/*
 * Describes one meeting participant as read by Gson; every field is nullable and null by default,
 * so partial JSON still yields an object whose absent values callers must null-check.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * moderator is a nullable Boolean, so a missing key (null) stays distinct from false; data class
 * equality compares all nine fields.
 */
@Wrapper("MeetingParticipant")
data class MeetingParticipant (
    @SerializedName("firstname") @Expose
    var firstname: String? = null,
    @SerializedName("phone") @Expose
    var phone: String? = null,
    @SerializedName("timezone") @Expose
    var timezone: String? = null,
    @SerializedName("organization") @Expose
    var organization: String? = null,
    @SerializedName("moderator") @Expose
    var moderator: Boolean? = null,
    @SerializedName("language") @Expose
    var language: String? = null,
    @SerializedName("email") @Expose
    var email: String? = null,
    @SerializedName("username") @Expose
    var username: String? = null,
    @SerializedName("lastname") @Expose
    var lastname: String? = null
) : Serializable
