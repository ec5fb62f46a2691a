/*
 * Carries a user-created notice for Gson, with the user id, session id and username taken from
 * their JSON keys and left null when a key is missing.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserId

import java.io.Serializable

@Wrapper("userCreatedEvent")
class UserCreatedEvent : Serializable {
    @SerializedName("user")
    @Expose
    var user: UserId? = null

    @SerializedName("userSessionId")
    @Expose
    var userSessionId: Long? = null

    @SerializedName("username")
    @Expose
    var username: String? = null

}
