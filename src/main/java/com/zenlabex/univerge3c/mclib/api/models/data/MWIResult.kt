/*
 * Lists the results a request can report: Success, or a failure naming a missing permission,
 * terminal, address or user, or an input string that was too long. Gson matches constants by their
 * @SerializedName, so the JSON spelling must match exactly, including case.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class MWIResult(val value: String) {
    @SerializedName("NoPermission")
    NoPermission("NoPermission"),

    @SerializedName("NoSuchTerminal")
    NoSuchTerminal("NoSuchTerminal"),

    @SerializedName("NoSuchAddress")
    NoSuchAddress("NoSuchAddress"),

    @SerializedName("AddressStringTooLong")
    AddressStringTooLong("AddressStringTooLong"),

    @SerializedName("MatchStringTooLong")
    MatchStringTooLong("MatchStringTooLong"),

    @SerializedName("OtherFailure")
    OtherFailure("OtherFailure"),

    @SerializedName("SessionStringTooLong")
    SessionStringTooLong("SessionStringTooLong"),

    /**
     * Each constant ending in TooLong reports an oversized input string rather than a missing
     * entity.
     */
    @SerializedName("UsernameTooLong")
    UsernameTooLong("UsernameTooLong"),

    @SerializedName("NoSuchUser")
    NoSuchUser("NoSuchUser"),

    @SerializedName("Success")
    Success("Success"),

    @SerializedName("TerminalStringTooLong")
    TerminalStringTooLong("TerminalStringTooLong");
}
