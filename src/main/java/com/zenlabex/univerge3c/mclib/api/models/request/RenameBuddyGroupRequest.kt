/*
 * Renames a buddy group: groupName gives the current name and newGroupName the replacement. Both
 * are nullable strings that Gson writes under those keys, and the class carries the same three
 * header annotations as the other buddy group requests.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@HeaderUserID
@HeaderUserSession
@HeaderWsSession
@Wrapper(value = "renameBuddyGroupRequest")
class RenameBuddyGroupRequest : Serializable {

    @SerializedName("groupName")
    @Expose
    var groupName: String? = null

    @SerializedName("newGroupName")
    @Expose
    var newGroupName: String? = null
}
