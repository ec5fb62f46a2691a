/*
 * Result codes for a PCL users request. The enum shares four names with GetPclListResult and adds
 * NoSuchPcl, but the two are separate types and cannot stand in for each other.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class GetPclUsersResult(val value: String) {
    @SerializedName("SessionStringTooLong")
    SessionStringTooLong("SessionStringTooLong"),
    @SerializedName("NoSuchUser")
    NoSuchUser("NoSuchUser"),
    @SerializedName("UsernameTooLong")
    UsernameTooLong("UsernameTooLong"),
    @SerializedName("NoSuchPcl")
    NoSuchPcl("NoSuchPcl"),
    @SerializedName("Success")
    Success("Success")
}
