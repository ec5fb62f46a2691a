/*
 * Lists the categories of call origin, each written in JSON under the same string that its value
 * field holds.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class CallOrigin(val value: String) {

    @SerializedName("EqualCallerID")
    EqualCallerID("EqualCallerID"),
    @SerializedName("CallsFromInside")
    CallsFromInside("CallsFromInside"),
    @SerializedName("CallerIDWithheld")
    CallerIDWithheld("CallerIDWithheld"),
    @SerializedName("NotEqualCallerID")
    NotEqualCallerID("NotEqualCallerID"),
    @SerializedName("CallerIDProvided")
    CallerIDProvided("CallerIDProvided"),
    @SerializedName("CallsFromOutside")
    CallsFromOutside("CallsFromOutside"),
    @SerializedName("CallOriginAll")
    CallOriginAll("CallOriginAll")
}
