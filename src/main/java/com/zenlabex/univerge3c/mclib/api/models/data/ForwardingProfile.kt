/*
 * Holds one forwarding profile as a Gson-mapped, Java-serializable record of its name, state, date
 * and weekly schedules, presence list and forwarding conditions. Every property is nullable and
 * defaults to null, so a JSON object that omits a key leaves that property null.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * As a data class, equals, hashCode and copy cover all six properties, so two profiles with the
 * same name but different conditions are not equal.
 */
@Wrapper("ForwardingProfile")
data class ForwardingProfile(

    @Expose
    @SerializedName("dateSchedule")
    var dateSchedule: DateSchedule? = null,

    @Expose
    @SerializedName("weeklySchedule")
    var weeklySchedule: WeeklySchedule? = null,

    @Expose
    @SerializedName("name")
    var name: String? = null,

    @Expose
    @SerializedName("state")
    var state: com.zenlabex.univerge3c.mclib.api.models.data.ForwardingProfileState? = null,

    @Expose
    @SerializedName("doNotDisturbOnPresence")
    var doNotDisturbOnPresence: PresenceList? = null,

    @Expose
    @SerializedName("conditions")
    var conditions: com.zenlabex.univerge3c.mclib.api.models.data.ForwardingConditionList? = null

) : Serializable
