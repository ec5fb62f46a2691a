/*
 * Lists one Success code and seven failure codes for audio recording results, each read and
 * written by Gson under its SerializedName string, equal to its value property.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class AudioRecordingResult(
    val value: String
)
{
    @SerializedName("NoPermission")
    NoPermission("NoPermission"),
    @SerializedName("ServerUnavailable")
    ServerUnavailable("ServerUnavailable"),
    @SerializedName("FileSizeTooBig")
    FileSizeTooBig("FileSizeTooBig"),
    @SerializedName("NoSuchTerminal")
    NoSuchTerminal("NoSuchTerminal"),
    @SerializedName("AddressStringTooLong")
    AddressStringTooLong("AddressStringTooLong"),
    @SerializedName("ServerBusy")
    ServerBusy("ServerBusy"),
    /**
     * OtherFailure is matched only by its exact string; an unknown string from the server still
     * deserializes to null rather than to this catch-all constant.
     */
    @SerializedName("OtherFailure")
    OtherFailure("OtherFailure"),
    @SerializedName("Success")
    Success("Success")
}
