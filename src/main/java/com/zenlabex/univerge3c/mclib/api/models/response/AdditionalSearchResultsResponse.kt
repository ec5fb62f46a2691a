/*
 * Holds the decoded reply to a request for additional search results. It carries the same counts,
 * search id and result list as the additional search reply, plus an extra count,
 * maxAllowedSearchCount; every property is nullable and stays null when its key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.SearchResultList
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import java.io.Serializable

@Wrapper("additionalSearchResultsResponse")
class AdditionalSearchResultsResponse : Serializable {
    @SerializedName("currentCount")
    @Expose
    var currentCount: Long? = null

    @SerializedName("errorInfo")
    @Expose
    var errorInfo: String? = null

    /**
     * Being a nullable Long, a missing limit is null, not zero; comparing it with totalCount needs
     * a null check on both sides.
     */
    @SerializedName("maxAllowedSearchCount")
    @Expose
    var maxAllowedSearchCount: Long? = null

    @SerializedName("result")
    @Expose
    var result: UserSessionResult? = null

    /**
     * A search id with a fraction or beyond the Long range makes Gson throw instead of truncating
     * the value.
     */
    @SerializedName("searchId")
    @Expose
    var searchId: Long? = null

    @SerializedName("searchResults")
    @Expose
    var searchResults: SearchResultList? = null

    @SerializedName("totalCount")
    @Expose
    var totalCount: Long? = null

    @SerializedName("user")
    @Expose
    var user: UserId? = null

    @SerializedName("userSessionId")
    @Expose
    var userSessionId: Long? = null
}
