/*
 * Holds a start and an end time as nullable Long values under the JSON keys startTime and endTime;
 * no unit or ordering is enforced.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("DaySchedule")
data class DaySchedule(

        @Expose
        @SerializedName("startTime")
        var startTime: Long? = null,

        @Expose
        @SerializedName("endTime")
        var endTime: Long? = null,

        ) : Serializable
