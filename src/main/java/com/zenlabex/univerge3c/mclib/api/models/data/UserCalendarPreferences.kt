/*
 * Carries a user's calendar preference flags as three nullable Booleans that Gson maps to JSON
 * keys of the same names.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * Each flag defaults to null, so callers can tell an unset preference from an explicit false.
 */
@Wrapper("UserCalendarPreferences")
data class UserCalendarPreferences(
    @SerializedName("showMeetingLocation")
    @Expose
    var showMeetingLocation: Boolean? = null,
    @SerializedName("useCalendarAutoPresence")
    @Expose
    var useCalendarAutoPresence: Boolean? = null,
    @SerializedName("showMeetingSubject")
    @Expose
    var showMeetingSubject: Boolean? = null
) : Serializable
