/*
 * Models the reply to a PCL list request as the entry list, a result, the user and a session
 * string, each filled by Gson from its exact JSON key.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.GetPclListResult
import com.zenlabex.univerge3c.mclib.api.models.data.PCLEntryList
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@Wrapper("getPclListResponse")
class GetPclListResponse: Serializable {

    /**
     * Key matching is case-sensitive, so only an upper-case "PCLEntryList" key fills this
     * property.
     */
    @SerializedName("PCLEntryList")
    @Expose
    var PCLEntryList: PCLEntryList? = null

    @SerializedName("result")
    @Expose
    var result: GetPclListResult? = null

    @SerializedName("user")
    @Expose
    var user: UserId? = null

    @SerializedName("wsSession")
    @Expose
    var wsSession: String? = null

}
