/*
 * Pairs a time-of-day string with the TimeFormat that says whether it reads as 12-hour or 24-hour.
 * Both fields default to null, so either may be missing after parsing.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("TimeSpecifier")
data class TimeSpecifier(

    /**
     * 12-hour or 24-hour time
     */
    @Expose
    @SerializedName("format")
    var format: TimeFormat? = null,

    /**
     * Format: HH:MM:SS(12 or 24 hour) 6:56:12
     */
    @Expose
    @SerializedName("time")
    var time: String? = null

): Serializable
