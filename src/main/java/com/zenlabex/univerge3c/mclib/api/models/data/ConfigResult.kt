/*
 * Enumerates the outcomes a configuration request can report: Success, plus failure codes for
 * missing terminals, users or addresses, overlong strings, missing permission, and database or
 * other errors. Gson maps JSON text to a constant through @SerializedName, and value holds the
 * same text for callers that need the string.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class ConfigResult(val value: kotlin.String) {
    @SerializedName("NoSuchTerminal") NoSuchTerminal("NoSuchTerminal"),
    @SerializedName("UserNotUserCentric") UserNotUserCentric("UserNotUserCentric"),
    @SerializedName("NoSuchAddress") NoSuchAddress("NoSuchAddress"),
    @SerializedName("AddressStringTooLong") AddressStringTooLong("AddressStringTooLong"),
    @SerializedName("MatchStringTooLong") MatchStringTooLong("MatchStringTooLong"),
    @SerializedName("IncompleteRequest") IncompleteRequest("IncompleteRequest"),
    @SerializedName("NotAllowedOnUserAddress") NotAllowedOnUserAddress("NotAllowedOnUserAddress"),
    @SerializedName("UsernameTooLong") UsernameTooLong("UsernameTooLong"),
    @SerializedName("NoSuchUser") NoSuchUser("NoSuchUser"),
    /**
     * Success is the only constant here that does not name a failure. The list is not grouped, so
     * reordering constants changes their ordinal values.
     */
    @SerializedName("Success") Success("Success"),
    @SerializedName("MaxValidateAddressesExceeded") MaxValidateAddressesExceeded("MaxValidateAddressesExceeded"),
    @SerializedName("NoPermission") NoPermission("NoPermission"),
    @SerializedName("UnsupportedSetting") UnsupportedSetting("UnsupportedSetting"),
    @SerializedName("DatabaseError") DatabaseError("DatabaseError"),
    @SerializedName("OtherFailure") OtherFailure("OtherFailure"),
    @SerializedName("AliasStringTooLong") AliasStringTooLong("AliasStringTooLong"),
    @SerializedName("TerminalStringTooLong") TerminalStringTooLong("TerminalStringTooLong"),
    @SerializedName("AddressTypeTooLong") AddressTypeTooLong("AddressTypeTooLong")
}
