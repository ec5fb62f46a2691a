/*
 * Result codes for a PCL list request, matched by exact string. An unmatched string, such as
 * "UserNameTooLong" with a capital N, leaves the field null under Gson's default enum handling.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class GetPclListResult(val value: String) {
    @SerializedName("SessionStringTooLong")
    SessionStringTooLong("SessionStringTooLong"),
    @SerializedName("NoSuchUser")
    NoSuchUser("NoSuchUser"),
    @SerializedName("UsernameTooLong")
    UsernameTooLong("UsernameTooLong"),
    @SerializedName("UserNotAssociatedToZone")
    UserNotAssociatedToZone("UserNotAssociatedToZone"),
    @SerializedName("Success")
    Success("Success")
}
