/*
 * Names the seven weekdays; each stores its own name in value, and Gson writes that same name to
 * JSON.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class DayOfWeek(val value: String) {
    /**
     * The constants are not in calendar order, so ordinal does not follow the week.
     */
    @SerializedName("Monday")
    Monday("Monday"),
    @SerializedName("Thursday")
    Thursday("Thursday"),
    @SerializedName("Friday")
    Friday("Friday"),
    @SerializedName("Sunday")
    Sunday("Sunday"),
    @SerializedName("Wednesday")
    Wednesday("Wednesday"),
    @SerializedName("Tuesday")
    Tuesday("Tuesday"),
    @SerializedName("Saturday")
    Saturday("Saturday"),
}
