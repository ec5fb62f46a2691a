/*
 * Holds the decoded reply to an additional search: two counts, a search id and a result list, plus
 * the user, session and outcome fields. Gson sets each property from its serialized key and leaves
 * absent ones null; Serializable lets the object be written with Java serialization, which
 * succeeds only if the referenced values are serializable too.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.SearchResultList
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import java.io.Serializable

@Wrapper("additionalSearchResponse")
class AdditionalSearchResponse : Serializable {
    /**
     * A missing count reads as null, not zero, so code comparing currentCount with totalCount must
     * check both for null first.
     */
    @SerializedName("currentCount")
    @Expose
    var currentCount: Long? = null

    @SerializedName("errorInfo")
    @Expose
    var errorInfo: String? = null

    @SerializedName("result")
    @Expose
    var result: UserSessionResult? = null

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
