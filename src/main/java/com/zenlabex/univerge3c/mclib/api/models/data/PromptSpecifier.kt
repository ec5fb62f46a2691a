/*
 * Gson model for one prompt item, given as a set of optional fields such as a date, number,
 * digits, file, money amount, time or silence. Each field maps to the JSON key of the same name
 * and stays null when that key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * Nothing here limits how many fields are set at once, so readers must pick which non-null field
 * applies; duration and silence are Long, while number and ordinalNumber are Int.
 */
@Wrapper("PromptSpecifier")
data class PromptSpecifier(
    @SerializedName("date")
    @Expose
    var date: DateSpecifier? = null,
    @SerializedName("recordingTag")
    @Expose
    var recordingTag: String? = null,
    @SerializedName("ordinalNumber")
    @Expose
    var ordinalNumber: Int? = null,
    @SerializedName("string")
    @Expose
    var string: String? = null,
    @SerializedName("duration")
    @Expose
    var duration: Long? = null,
    @SerializedName("number")
    @Expose
    var number: Int? = null,
    @SerializedName("file")
    @Expose
    var file: String? = null,
    @SerializedName("dayOfWeek")
    @Expose
    var dayOfWeek: DayOfWeek? = null,
    @SerializedName("money")
    @Expose
    var money: String? = null,
    @SerializedName("month")
    @Expose
    var month: Month? = null,
    @SerializedName("digitsNADN")
    @Expose
    var digitsNADN: String? = null,
    @SerializedName("digits")
    @Expose
    var digits: String? = null,
    @SerializedName("time")
    @Expose
    var time: TimeSpecifier? = null,
    @SerializedName("silence")
    @Expose
    var silence: Long? = null
) : Serializable
