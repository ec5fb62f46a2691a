/*
 * Carries the UserId whose status is requested, written by Gson under the key "user", with the
 * @Wrapper tag "userStatusRequest" and a @HeaderSession mark.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserId

import java.io.Serializable

@Wrapper("userStatusRequest")
@HeaderSession
class UserStatusRequest : Serializable {
    @SerializedName("user")
    @Expose
    var user: UserId? = null
}
