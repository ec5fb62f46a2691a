/*
 * Pairs a nullable date string with a nullable DateFormat value, which Gson reads and writes under
 * the JSON keys date and format.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("DateSpecifier")
data class DateSpecifier(

        @Expose
        @SerializedName("date")
        var date: String? = null,

        @Expose
        @SerializedName("format")
        var format: DateFormat? = null,

        ) : Serializable
