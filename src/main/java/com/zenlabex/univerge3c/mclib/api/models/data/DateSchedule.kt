/*
 * Holds a date range as two nullable strings that Gson maps to same-named JSON keys; nothing here
 * parses or orders them.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("DateSchedule")
data class DateSchedule(

        @Expose
        @SerializedName("endDate")
        var endDate: String? = null,

        @Expose
        @SerializedName("startDate")
        var startDate: String? = null,

        ) : Serializable
