/*
 * Lists the outcomes of a session request as constants that Gson maps to and from JSON strings by
 * each @SerializedName, and yields null for any string matching none of them; every constant also
 * stores that same text, which getValue returns.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

/**
 * session acceptance result
 */
enum class SessionResult(private val value: String) {
    @SerializedName("NoPermission")
    NoPermission("NoPermission"),
    @SerializedName("ServiceDown")
    ServiceDown("ServiceDown"),
    @SerializedName("InvalidRequest")
    InvalidRequest("InvalidRequest"),
    @SerializedName("EventQueueOutOfRange")
    EventQueueOutOfRange("EventQueueOutOfRange"),
    @SerializedName("HostStringTooLong")
    HostStringTooLong("HostStringTooLong"),
    @SerializedName("InfoStringTooLong")
    InfoStringTooLong("InfoStringTooLong"),
    @SerializedName("ReasonTooLong")
    ReasonTooLong("ReasonTooLong"),
    @SerializedName("AdditionalOperationFailed")
    AdditionalOperationFailed("AdditionalOperationFailed"),
    @SerializedName("DeviceIdStringTooLong")
    DeviceIdStringTooLong("DeviceIdStringTooLong"),
    @SerializedName("Success")
    Success("Success"),
    @SerializedName("ApplicationStringTooLong")
    ApplicationStringTooLong("ApplicationStringTooLong");

    fun getValue(): String = value
}
