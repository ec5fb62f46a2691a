/*
 * Models the reply to a PCL users request as the user list, result, user and session string, each
 * read from its own JSON key and null when that key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.GetPclUsersResult
import com.zenlabex.univerge3c.mclib.api.models.data.SearchResultList
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@Wrapper("getPclUsersResponse")
class GetPclUsersResponse: Serializable {
    /**
     * Only the exact upper-case key "PCLUserList" fills this, and its value must be an object Gson
     * can map onto SearchResultList.
     */
    @SerializedName("PCLUserList")
    @Expose
    var PCLUserList: SearchResultList? = null

    @SerializedName("result")
    @Expose
    var result: GetPclUsersResult? = null

    @SerializedName("user")
    @Expose
    var user: UserId? = null

    @SerializedName("wsSession")
    @Expose
    var wsSession: String? = null

}
