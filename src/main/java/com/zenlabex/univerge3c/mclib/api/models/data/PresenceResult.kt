/*
 * Outcome codes for a presence request: Success, or a failure such as no permission, unknown
 * terminal or user, an offline user, an invalid state, or an address, presence or note that is too
 * long.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class PresenceResult(val value: String) {

    @SerializedName("NoPermission")
    NoPermission("NoPermission"),

    @SerializedName("NoSuchTerminal")
    NoSuchTerminal("NoSuchTerminal"),

    @SerializedName("UserOffline")
    UserOffline("UserOffline"),

    @SerializedName("AddressStringTooLong")
    AddressStringTooLong("AddressStringTooLong"),

    @SerializedName("PresenceStringTooLong")
    PresenceStringTooLong("PresenceStringTooLong"),

    @SerializedName("OtherFailure")
    OtherFailure("OtherFailure"),

    @SerializedName("NoSuchUser")
    NoSuchUser("NoSuchUser"),

    @SerializedName("InvalidPresenceState")
    InvalidPresenceState("InvalidPresenceState"),

    @SerializedName("PresenceNoteTooLarge")
    PresenceNoteTooLarge("PresenceNoteTooLarge"),

    @SerializedName("Success")
    Success("Success")
}
