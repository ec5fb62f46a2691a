/*
 * Decoded reply to creating a user buddy list. Gson fills the buddy list result, an error text,
 * the user and the session id from their named JSON keys, and absent keys leave their fields null.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.BuddyListResult
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@Wrapper("createUserBuddyListResponse")
class CreateUserBuddyListResponse : Serializable {

    @SerializedName("errorInfo")
    @Expose
    var errorInfo: String? = null
    @SerializedName("result")
    @Expose
    var result: BuddyListResult? = null
    @SerializedName("user")
    @Expose
    var user: UserId? = null
    @SerializedName("userSessionId")
    @Expose
    var userSessionId: Long? = null

}
