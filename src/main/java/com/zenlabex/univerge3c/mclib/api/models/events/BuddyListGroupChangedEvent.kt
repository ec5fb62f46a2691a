/*
 * Carries a buddy list group change for one user session: the list owner, the group name, the user
 * and the session id. Gson maps each nullable field from its JSON key and leaves it null when the
 * key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@Wrapper("buddyListGroupChangedEvent")
class BuddyListGroupChangedEvent : Serializable {
    @SerializedName("buddyListOwner")
    @Expose
    var buddyListOwner: String? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("groupChanged")
    @Expose
    var groupChanged: String? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("user")
    @Expose
    var user: UserId? = null
        get() = field
        set(_value) {
            field = _value
        }

    /**
     * Typed as Long rather than Int, so an id above 2147483647 still deserializes; null means the
     * payload had no userSessionId.
     */
    @SerializedName("userSessionId")
    @Expose
    var userSessionId: Long? = null
        get() = field
        set(_value) {
            field = _value
        }
}
