/*
 * Result codes for reading a user's EmgGrps. The four constants are matched by exact JSON string,
 * and value returns that same string.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class GetUserEmgGrpsResult(val value: String) {
    @SerializedName("SessionStringTooLong")
    SessionStringTooLong("SessionStringTooLong"),
    @SerializedName("NoSuchUser")
    NoSuchUser("NoSuchUser"),
    @SerializedName("UsernameTooLong")
    UsernameTooLong("UsernameTooLong"),
    @SerializedName("Success")
    Success("Success")
}
