/*
 * Lists the possible outcomes of a text chat request. Each constant's @SerializedName and value
 * hold the same text, so Gson's JSON form and the value property always agree.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

/**
 * The value string lets code pass the exact serialized text without going through Gson.
 */
enum class TextChatResult(val value : String) {
    @SerializedName("NoPermission")
    NoPermission("NoPermission"),
    @SerializedName("TextChatUnavailable")
    TextChatUnavailable("TextChatUnavailable"),
    @SerializedName("DisplayNameTooLong")
    DisplayNameTooLong("DisplayNameTooLong"),
    @SerializedName("NoSuchTerminal")
    NoSuchTerminal("NoSuchTerminal"),
    @SerializedName("UserUnreachable")
    UserUnreachable("UserUnreachable"),
    @SerializedName("TextFieldTooLong")
    TextFieldTooLong("TextFieldTooLong"),
    @SerializedName("UserOffline")
    UserOffline("UserOffline"),
    @SerializedName("AddressStringTooLong")
    AddressStringTooLong("AddressStringTooLong"),
    @SerializedName("OtherFailure")
    OtherFailure("OtherFailure"),
    @SerializedName("Success")
    Success("Success")
}
