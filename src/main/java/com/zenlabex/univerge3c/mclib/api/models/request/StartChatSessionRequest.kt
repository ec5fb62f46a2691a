/*
 * Requests a chat session with one other user, named by username in destinationUser, as a
 * single-field Gson bean. It carries three header annotations and the startChatSessionRequest
 * Wrapper name.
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
@Wrapper(value = "startChatSessionRequest")
public class StartChatSessionRequest : Serializable {
    /**
     * The username of the user to send the message to
     */
    @Expose
    @SerializedName("destinationUser")
    public var destinationUser: String? = null
}
