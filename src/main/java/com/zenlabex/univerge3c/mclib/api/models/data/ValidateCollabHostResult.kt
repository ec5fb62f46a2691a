/*
 * Result codes of a collab host validation, with one Success and seven failure constants. Gson
 * picks a constant by its @SerializedName text and yields null for any unknown string.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

/**
 * value repeats each constant's JSON key. Gson's enum mapping ignores it.
 */
enum class ValidateCollabHostResult(val value: String) {
    @SerializedName("NoPermission")
    NoPermission("NoPermission"),

    @SerializedName("ListTooLong")
    ListTooLong("ListTooLong"),

    @SerializedName("DatabaseError")
    DatabaseError("DatabaseError"),

    @SerializedName("InvalidRequest")
    InvalidRequest("InvalidRequest"),

    @SerializedName("TimedOut")
    TimedOut("TimedOut"),

    @SerializedName("OtherFailure")
    OtherFailure("OtherFailure"),

    @SerializedName("SessionStringTooLong")
    SessionStringTooLong("SessionStringTooLong"),

    @SerializedName("Success")
    Success("Success");
}
