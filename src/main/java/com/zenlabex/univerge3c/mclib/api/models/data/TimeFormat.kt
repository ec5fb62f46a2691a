/*
 * Gives the two clock formats. The constants carry an Enum_ prefix because Kotlin names cannot
 * start with a digit, while the JSON text stays 12Hour or 24Hour.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class TimeFormat(val value : String){
    @SerializedName("12Hour")
    Enum_12Hour("12Hour"),
    @SerializedName("24Hour")
    Enum_24Hour("24Hour")
}
