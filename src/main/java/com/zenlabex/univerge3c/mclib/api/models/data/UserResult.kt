/*
 * Lists the user-related result codes that are read from and written to JSON through Gson. Each
 * constant carries the same text three times: its name, its @SerializedName wire name and its
 * value string, so a parsed code's value gives back the exact text that arrived. Gson turns a JSON
 * string that matches no wire name here into null rather than a constant.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

/**
 * This enum class represents result codes related to users.
 */

enum class UserResult(val value: String) {
    /**
     * Keep the wire name and value identical when adding or renaming a constant, or value and JSON
     * text will disagree.
     */
    @SerializedName("NoPermissionToMonitorUser")
    NoPermissionToMonitorUser("NoPermissionToMonitorUser"),

    @SerializedName("AddressStringTooLong")
    AddressStringTooLong("AddressStringTooLong"),

    @SerializedName("BuddyListTooLong")
    BuddyListTooLong("BuddyListTooLong"),

    @SerializedName("BuddyListNameTooLong")
    BuddyListNameTooLong("BuddyListNameTooLong"),

    @SerializedName("NoSuchUser")
    NoSuchUser("NoSuchUser"),

    @SerializedName("UsernameTooLong")
    UsernameTooLong("UsernameTooLong"),

    @SerializedName("Success")
    Success("Success"),

    @SerializedName("NoSuchBuddyListForUser")
    NoSuchBuddyListForUser("NoSuchBuddyListForUser"),

    @SerializedName("NoPermission")
    NoPermission("NoPermission"),

    @SerializedName("BuddyListExistsForUser")
    BuddyListExistsForUser("BuddyListExistsForUser"),

    @SerializedName("NoPreferredAddress")
    NoPreferredAddress("NoPreferredAddress"),

    @SerializedName("OtherFailure")
    OtherFailure("OtherFailure"),

    @SerializedName("InvalidBuddyListNameForUser")
    InvalidBuddyListNameForUser("InvalidBuddyListNameForUser"),

    @SerializedName("InvalidBuddyListName")
    InvalidBuddyListName("InvalidBuddyListName")
}
