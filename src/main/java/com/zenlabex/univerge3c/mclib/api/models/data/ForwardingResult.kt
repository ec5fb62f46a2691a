/*
 * Lists the result codes a forwarding request can report. Each code is read from or written as its
 * exact JSON string, and value holds the same text.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

/**
 * Gson and Java serialization both work from the name, not the position. Reordering these
 * constants changes only ordinal() and the order of values(), not what is sent or stored.
 */
enum class ForwardingResult(val value: String) {
    /**
     * This code has a capital N, unlike UsernameTooLong in GetPclListResult. A "UsernameTooLong"
     * payload read as a ForwardingResult matches no constant, and Gson's enum handling then yields
     * null.
     */
    @SerializedName("UserNameTooLong")
    UserNameTooLong("UserNameTooLong"),
    @SerializedName("NoSuchTerminal")
    NoSuchTerminal("NoSuchTerminal"),
    @SerializedName("ProfileAlreadyExists")
    ProfileAlreadyExists("ProfileAlreadyExists"),
    @SerializedName("AddressStringTooLong")
    AddressStringTooLong("AddressStringTooLong"),
    @SerializedName("InvalidProfile")
    InvalidProfile("InvalidProfile"),
    /**
     * A check written as result == Success also treats a null result, from a missing or unmatched
     * string, as not successful.
     */
    @SerializedName("Success")
    Success("Success"),
    @SerializedName("OutsideForwardingNotAllowed")
    OutsideForwardingNotAllowed("OutsideForwardingNotAllowed"),
    @SerializedName("NoPermission")
    NoPermission("NoPermission"),
    @SerializedName("UserCentricNotSet")
    UserCentricNotSet("UserCentricNotSet"),
    @SerializedName("InvalidWeeklySchedule")
    InvalidWeeklySchedule("InvalidWeeklySchedule"),
    @SerializedName("InvalidDestinationName")
    InvalidDestinationName("InvalidDestinationName"),
    @SerializedName("InvalidProfileName")
    InvalidProfileName("InvalidProfileName"),
    @SerializedName("HandsetForwardingNotAllowed")
    HandsetForwardingNotAllowed("HandsetForwardingNotAllowed"),
    @SerializedName("UserAssociatedTerminal")
    UserAssociatedTerminal("UserAssociatedTerminal"),
    @SerializedName("TerminalStringTooLong")
    TerminalStringTooLong("TerminalStringTooLong"),
    @SerializedName("NoSuchProfile")
    NoSuchProfile("NoSuchProfile"),
    @SerializedName("UserHasNoTerminals")
    UserHasNoTerminals("UserHasNoTerminals"),
    @SerializedName("InvalidOutsideService")
    InvalidOutsideService("InvalidOutsideService"),
    @SerializedName("InvalidFCAddress")
    InvalidFCAddress("InvalidFCAddress"),
    @SerializedName("NoSuchUser")
    NoSuchUser("NoSuchUser"),
    @SerializedName("ProfileNameTooLong")
    ProfileNameTooLong("ProfileNameTooLong"),
    @SerializedName("InvalidDateSchedule")
    InvalidDateSchedule("InvalidDateSchedule"),
    @SerializedName("InvalidConfigObject")
    InvalidConfigObject("InvalidConfigObject"),
    @SerializedName("InvalidAddress")
    InvalidAddress("InvalidAddress"),
    @SerializedName("OtherFailure")
    OtherFailure("OtherFailure"),
    @SerializedName("InvalidCallerId")
    InvalidCallerId("InvalidCallerId")
}
