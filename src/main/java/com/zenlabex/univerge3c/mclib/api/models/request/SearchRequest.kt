/*
 * Gathers the settings of a search into one Gson-mapped bean: a key with its type, a scope, a
 * location, an on-behalf user and several numeric limits. All fields are nullable and start null,
 * so any subset can be sent. The class itself imposes no defaults or ranges on any of them.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.SearchKeyType
import com.zenlabex.univerge3c.mclib.api.models.data.SearchLocation
import com.zenlabex.univerge3c.mclib.api.models.data.SearchScope
import com.zenlabex.univerge3c.mclib.api.models.data.UserId

import java.io.Serializable

@Wrapper("searchRequest")
@HeaderUserID
@HeaderUserSession
@HeaderWsSession
class SearchRequest: Serializable {
    /**
     * maxResults, searchId, searchTimeOut and timeToLive are all Long, whereas SearchUsersRequest
     * holds its maxResults as an Int.
     */
    @SerializedName("maxResults")
    @Expose
    var maxResults: Long? = null

    /**
     * Typed as UserId rather than a string, so it serializes as that object's JSON.
     */
    @SerializedName("onBehalfUser")
    @Expose
    var onBehalfUser: UserId? = null

    @SerializedName("scope")
    @Expose
    var scope: SearchScope? = null

    @SerializedName("searchId")
    @Expose
    var searchId: Long? = null

    @SerializedName("searchKey")
    @Expose
    var searchKey: String? = null

    @SerializedName("searchKeyType")
    @Expose
    var searchKeyType: SearchKeyType? = null

    @SerializedName("searchLocation")
    @Expose
    var searchLocation: SearchLocation? = null

    @SerializedName("searchTimeOut")
    @Expose
    var searchTimeOut: Long? = null

    @SerializedName("timeToLive")
    @Expose
    var timeToLive: Long? = null
}
