/*
 * Lists the outcome codes of a user-terminal authorization request; Gson reads and writes each
 * constant as the JSON string named in its @SerializedName annotation.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

/**
 * value repeats the serialized text; renaming a constant in Kotlin keeps the wire format only if
 * both strings stay unchanged.
 */
enum class AuthorizeUserTerminalsResult(val value: String) {
    @SerializedName("NoPermission")
    NoPermission("NoPermission"),

    @SerializedName("DBError")
    DBError("DBError"),

    @SerializedName("InvalidUserId")
    InvalidUserId("InvalidUserId"),

    @SerializedName("UserNotUserCentric")
    UserNotUserCentric("UserNotUserCentric"),

    @SerializedName("ServiceDown")
    ServiceDown("ServiceDown"),

    @SerializedName("InvalidRequest")
    InvalidRequest("InvalidRequest"),

    @SerializedName("EmptyUserId")
    EmptyUserId("EmptyUserId"),

    @SerializedName("AuthorizationNeverExpires")
    AuthorizationNeverExpires("AuthorizationNeverExpires"),

    @SerializedName("Success")
    Success("Success"),
}
