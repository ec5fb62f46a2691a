/*
 * Holds the time window, maximum count and two user strings of a recent text chat history request;
 * the class carries the user ID, user session and WS session header annotations rather than
 * @HeaderSession.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * RecentTextChatHistoryRequest
 *
 */
@HeaderUserID
@HeaderUserSession
@HeaderWsSession
@Wrapper("recentTextChatHistoryRequest")
class RecentTextChatHistoryRequest : Serializable {

    /**
     * Times are plain strings, so their format is whatever the caller supplies; nothing here
     * parses them.
     */
    @Expose
    @SerializedName("endTime")
    var endTime: String? = null

    @Expose
    @SerializedName("maxCount")
    var maxCount: Long? = null

    /**
     * Typed as String here, unlike the UserId used for requestingUser in the other requests.
     */
    @Expose
    @SerializedName("requestingUser")
    var requestingUser: String? = null

    @Expose
    @SerializedName("startTime")
    var startTime: String? = null

    @Expose
    @SerializedName("withUser")
    var withUser: String? = null

}
