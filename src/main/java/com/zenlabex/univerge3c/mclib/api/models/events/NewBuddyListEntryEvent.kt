package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.BuddyListEntry
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

/**
 * This event is sent to the client to notify the user that a new Buddy List entry has been created.
 */
@Wrapper(value = "newBuddyListEntryEvent")
class NewBuddyListEntryEvent : Serializable {

    /**
     * buddyGroup and buddyListOwner are Strings, while user is a UserId object. A JSON value of
     * the other shape makes Gson throw while parsing.
     */
    @SerializedName("buddyGroup")
    @Expose
    var buddyGroup: String? = null

    @SerializedName("buddyListOwner")
    @Expose
    var buddyListOwner: String? = null

    @SerializedName("newEntryAdded")
    @Expose
    var newEntryAdded: BuddyListEntry? = null

    @SerializedName("user")
    @Expose
    var user: UserId? = null

    @SerializedName("userSessionId")
    @Expose
    var userSessionId: Long? = null

}
