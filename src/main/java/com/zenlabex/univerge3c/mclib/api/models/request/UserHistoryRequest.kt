/*
 * Asks for a user's history, optionally limited by a day count and a result cap and narrowed to
 * one other user, with each value nullable and written by Gson under its @SerializedName key.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserId

import java.io.Serializable

@Wrapper("userHistoryRequest")
@HeaderUserID
@HeaderSession
class UserHistoryRequest : Serializable {
    /**
     * No range is checked here, so zero or negative values pass through unchanged.
     */
    @SerializedName("days")
    @Expose
    var days: Int? = null

    @SerializedName("maxResults")
    @Expose
    var maxResults: Int? = null

    @SerializedName("otherUser")
    @Expose
    var otherUser: UserId? = null

}
