/*
 * Gson-mapped body for the endChatSessionRequest wrapper, carrying a single chat session id and
 * tagged with HeaderUserID, HeaderUserSession and HeaderWsSession.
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
@Wrapper("endChatSessionRequest")
class EndChatSessionRequest: Serializable {
    /**
     * Declared as Long? so an unset id stays null rather than becoming zero.
     */
    @SerializedName("chatSessionId")
    @Expose
    var chatSessionId: Long? = null
}
