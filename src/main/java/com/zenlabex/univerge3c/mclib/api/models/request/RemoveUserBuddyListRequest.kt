/*
 * Names the buddy list to remove in a one-field Gson model tagged HeaderUserID, HeaderUserSession,
 * HeaderWsSession and Wrapper with the key removeUserBuddyListRequest.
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
@Wrapper(value = "removeUserBuddyListRequest")
class RemoveUserBuddyListRequest : Serializable {

    @SerializedName("buddyListName")
    @Expose
    var buddyListName: String? = null
}
