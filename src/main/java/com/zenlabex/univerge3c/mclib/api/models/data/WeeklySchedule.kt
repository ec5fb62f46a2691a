/*
 * Gson model of a week with one nullable DaySchedule per lowercase day key. Any day missing from
 * the JSON stays null, so callers cannot assume all seven are set.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * Properties are declared out of calendar order, so positional constructor calls must follow this
 * order. Named arguments avoid mixing up days.
 */
@Wrapper("WeeklySchedule")
data class WeeklySchedule(
    @Expose
    @SerializedName("sunday")
    var sunday: DaySchedule? = null,
    @Expose
    @SerializedName("saturday")
    var saturday: DaySchedule? = null,
    @Expose
    @SerializedName("tuesday")
    var tuesday: DaySchedule? = null,
    @Expose
    @SerializedName("wednesday")
    var wednesday: DaySchedule? = null,
    @Expose
    @SerializedName("thursday")
    var thursday: DaySchedule? = null,
    @Expose
    @SerializedName("friday")
    var friday: DaySchedule? = null,
    @Expose
    @SerializedName("monday")
    var monday: DaySchedule? = null
) : Serializable
