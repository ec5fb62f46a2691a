/*
 * Carries a match string and an Int result limit for a user search. Unlike the requests tagged
 * with the three user, user-session and ws-session annotations, it has only @HeaderSession.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper

import java.io.Serializable

@Wrapper("searchUsersRequest")
@HeaderSession
class SearchUsersRequest : Serializable {
    @SerializedName("match")
    @Expose
    var match: String? = null

    @SerializedName("maxResults")
    @Expose
    var maxResults: Int? = null
}
