/*
 * Holds the parameters of a message-log lookup bounded by a count, as a mutable Serializable bean
 * that Gson maps to JSON through the @SerializedName keys and @Expose marks. Every field starts
 * null, so a caller sets only the values it needs before sending.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper

import java.io.Serializable

@Wrapper("retrieveMessageLogByCountRequest")
@HeaderUserID
@HeaderUserSession
@HeaderWsSession
class RetrieveMessageLogByCountRequest:Serializable {
    @SerializedName("endTime")
    @Expose
    var endTime: String? = null

    @SerializedName("maxCount")
    @Expose
    var maxCount:Long?=null

    @SerializedName("otherUser")
    @Expose
    var otherUser:String? = null

    @SerializedName("startTime")
    @Expose
    var startTime: String? = null
}
