/*
 * Gson-mapped request body with the same four nullable Long paging fields as
 * AdditionalSearchRequest, plus a SearchLocation, under its own Wrapper name. The two classes
 * share no base type, so a change to a shared paging field has to be made in each one.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.SearchLocation
import java.io.Serializable

@HeaderUserID
@HeaderUserSession
@HeaderWsSession
@Wrapper("additionalSearchResultsRequest")
class AdditionalSearchResultsRequest : Serializable {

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

    /**
     * This is the only field that AdditionalSearchRequest lacks. When it is left null, default
     * Gson output omits it.
     */
    @SerializedName("searchLocation")
    @Expose
    var searchLocation: SearchLocation? = null

}
