package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.SearchResultList
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult

import java.io.Serializable

/**
 * Response for search request. Contains provided searchId
 * and search statistics, also contains SearchResultList for each retrieved buddy.
 *
 *
 * @ingroup com_zenlabex_univerge3c_mclib_api_models_response
 * @sa SearchRequest, SearchResultInfo, SearchStatistics
 */
@Wrapper("searchResponse")
class SearchResponse : Serializable {

    /**
     * Actual SearchInfo count.
     */
    @SerializedName("currentCount")
    @Expose
    var currentCount: Long? = null

    /**
     * The error information formatted as a JSON string.
     * @ref ErrorInfo contains the mapping details for error info.
     */
    @SerializedName("errorInfo")
    @Expose
    var errorInfo: String? = null

    /**
     * Whether the search results are partial.
     */
    @SerializedName("isPartialResult")
    @Expose
    var isPartialResult: Boolean? = null

    /**
     * Maximum allowed search count.
     */
    @SerializedName("maxAllowedSearchCount")
    @Expose
    var maxAllowedSearchCount: Long? = null

    /**
     * Contains search status.
     */
    @SerializedName("result")
    @Expose
    var result: UserSessionResult? = null

    /**
     * Expiry time of the search results.
     */
    @SerializedName("resultsExpiryTime")
    @Expose
    var resultsExpiryTime: Long? = null

    /**
     * Unique identifier of the search request.
     */
    @SerializedName("searchId")
    @Expose
    var searchId: Long? = null

    /**
     * Contain SearchResultList for retrieved buddy.
     */
    @SerializedName("searchResults")
    @Expose
    var searchResults: SearchResultList? = null

    /**
     * Duration for which this search is active.
     */
    @SerializedName("timeToLive")
    @Expose
    var timeToLive: Long? = null

    /**
     * Total amount of SearchInfo.
     */
    @SerializedName("totalCount")
    @Expose
    var totalCount: Long? = null

    /**
     * Provide User Id (i.e. IM alias) of the user/client application for this library.
     */
    @SerializedName("user")
    @Expose
    var user: UserId? = null

    /**
     * Represent a specific session of the user/client application for this library.
     */
    @SerializedName("userSessionId")
    @Expose
    var userSessionId: Long? = null

}
