/*
 * Lists result codes for call-history requests, mapped to and from JSON by their SerializedName
 * strings, with value holding the same text. Some names repeat constants in CallControlResult,
 * such as Success and NoSuchTerminal, but the two are distinct types, so a value of one is never
 * equal to a value of the other.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class CallHistoryResult(val value: String) {

    @SerializedName("NoSuchTerminal")
    NoSuchTerminal("NoSuchTerminal"),

    @SerializedName("EndDateInvalid")
    EndDateInvalid("EndDateInvalid"),

    @SerializedName("CallLogServerBusy")
    CallLogServerBusy("CallLogServerBusy"),

    @SerializedName("NumberTooLarge")
    NumberTooLarge("NumberTooLarge"),

    @SerializedName("AddressStringTooLong")
    AddressStringTooLong("AddressStringTooLong"),

    @SerializedName("CallLogServerUnavailable")
    CallLogServerUnavailable("CallLogServerUnavailable"),

    @SerializedName("InvalidRequest")
    InvalidRequest("InvalidRequest"),

    @SerializedName("StartDateInvalid")
    StartDateInvalid("StartDateInvalid"),

    @SerializedName("ServiceTooLarge")
    ServiceTooLarge("ServiceTooLarge"),

    @SerializedName("Success")
    Success("Success"),

    @SerializedName("NoPermission")
    NoPermission("NoPermission"),

    @SerializedName("NameTooLarge")
    NameTooLarge("NameTooLarge"),

    @SerializedName("OtherFailure")
    OtherFailure("OtherFailure"),

    @SerializedName("MaxLogsTooLarge")
    MaxLogsTooLarge("MaxLogsTooLarge"),

    /**
     * Declaration order sets only the ordinals; JSON uses the SerializedName string, so reordering
     * constants does not change what is sent or parsed.
     */
    @SerializedName("InvalidValueForIncoming")
    InvalidValueForIncoming("InvalidValueForIncoming")
}
