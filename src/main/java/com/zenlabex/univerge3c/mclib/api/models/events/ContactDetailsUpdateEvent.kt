/*
 * Carries updated contact details with the affected user and a session id as a Gson-mapped,
 * Java-serializable model; absent keys leave properties null.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.BuddyContact
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@Wrapper("contactDetailsUpdateEvent")
class ContactDetailsUpdateEvent : Serializable {
    /**
     * The JSON key starts with a capital letter, unlike the property, and must match exactly as
     * written.
     */
    @SerializedName("ContactDetails")
    @Expose
    var contactDetails: BuddyContact? = null

    @SerializedName("user")
    @Expose
    var user: UserId? = null

    @SerializedName("userSessionId")
    @Expose
    var userSessionId: Long? = null
}
