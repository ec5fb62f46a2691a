/*
 * Maps month names to constants through Gson, with each @SerializedName string equal to its
 * constant name and value.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

/**
 * 
 * Values: June,October,December,May,September,March,July,January,February,April,August,November
 */

enum class Month(val value: String) {

    /**
     * Declaration order is not calendar order: June has ordinal 0 and January 7, so ordinal or
     * compareTo cannot sort dates.
     */
    @SerializedName("June")
    June("June"),

    @SerializedName("October")
    October("October"),

    @SerializedName("December")
    December("December"),

    @SerializedName("May")
    May("May"),

    @SerializedName("September")
    September("September"),

    @SerializedName("March")
    March("March"),

    @SerializedName("July")
    July("July"),

    @SerializedName("January")
    January("January"),

    @SerializedName("February")
    February("February"),

    @SerializedName("April")
    April("April"),

    @SerializedName("August")
    August("August"),

    @SerializedName("November")
    November("November");

}
