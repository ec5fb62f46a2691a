/*
 * Packs a calendar preferences update for the user named in requestedUser into a Serializable Gson
 * bean. It carries three header annotations plus the Wrapper name, and both fields default to
 * null.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserCalendarPreferences
import java.io.Serializable

@HeaderUserID
@HeaderUserSession
@HeaderWsSession
@Wrapper(value = "setUserCalendarPreferencesRequest")
public class SetUserCalendarPreferencesRequest : Serializable {
    /**
     * The username of the user that is changing the calendar preferences for
     */
    @Expose
    @SerializedName("requestedUser")
    public var requestedUser: String? = null

    /**
     * A nested object that Gson writes as a JSON sub-object under this key; with default Gson
     * settings it is omitted while null.
     */
    @Expose
    @SerializedName("userCalendarPreferences")
    public var userCalendarPreferences: UserCalendarPreferences? = null
}
