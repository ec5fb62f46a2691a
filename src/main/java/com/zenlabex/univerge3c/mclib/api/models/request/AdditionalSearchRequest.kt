/*
 * Gson-mapped request body for a paged follow-up on the search identified by searchId. It holds a
 * page size, a starting offset and a results lifetime, all as nullable Longs.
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
@Wrapper("additionalSearchRequest")
class AdditionalSearchRequest : Serializable {

    @SerializedName("maxResults")
    @Expose
    var maxResults: Long? = null

    @SerializedName("offSet")
    @Expose
    var offSet: Long? = null

    @SerializedName("resultsTimeToLive")
    @Expose
    var resultsTimeToLive: Long? = null

    @SerializedName("searchId")
    @Expose
    var searchId: Long? = null

}
