/*
 * Carries a search results update as a Gson-mapped bean: each property takes the JSON key named in
 * its SerializedName, and a key missing from the input leaves that property null. Expose on every
 * field keeps them all mapped even when Gson is built to skip unexposed fields.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.SearchResultList
import com.zenlabex.univerge3c.mclib.api.models.data.UserId

import java.io.Serializable

@Wrapper("searchResultsUpdateEvent")
class SearchResultsUpdateEvent : Serializable {
    @SerializedName("currentCount")
    @Expose
    var currentCount: Long? = null

    @SerializedName("resultsExpiryTime")
    @Expose
    var resultsExpiryTime: Long? = null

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
