/*
 * Outcome codes of a proxy request, read from and written to JSON as their names.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

/**
 * value repeats the JSON string; Gson turns an unrecognised string into null, not an exception.
 */
enum class ProxyResult constructor(val value: String) {

    @SerializedName("NoPermission")
    NoPermission("NoPermission"),

    @SerializedName("InvalidRequest")
    InvalidRequest("InvalidRequest"),

    @SerializedName("InvalidCredentials")
    InvalidCredentials("InvalidCredentials"),

    @SerializedName("OtherFailure")
    OtherFailure("OtherFailure"),

    @SerializedName("NoResponse")
    NoResponse("NoResponse"),

    @SerializedName("Success")
    Success("Success");
}
