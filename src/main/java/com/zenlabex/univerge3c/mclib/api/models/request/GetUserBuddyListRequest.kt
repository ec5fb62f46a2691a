/*
 * Request model tagged with HeaderUserID, HeaderUserSession and HeaderWsSession, carrying a
 * buddyGroupName string and a buddyListOwner given as a UserId object rather than a plain string.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@HeaderUserID
@HeaderUserSession
@HeaderWsSession
@Wrapper("getUserBuddyListRequest")
class GetUserBuddyListRequest : Serializable {
    /**
     * Nullable like every field here; nothing in this class checks that either value is set.
     */
    @Expose
    @SerializedName("buddyGroupName")
    var buddyGroupName: String? = null

    @Expose
    @SerializedName("buddyListOwner")
    var buddyListOwner: UserId? = null
}
