/*
 * Request model tagged with HeaderSession that holds the workgroups as a StringList and an
 * onBehalfOfUser UserId; both are nullable and Gson omits any left null under default settings.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.StringList
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@HeaderSession
@Wrapper("getWorkgroupCallsRequest")
class GetWorkgroupCallsRequest : Serializable {
    @Expose
    @SerializedName("onBehalfOfUser")
    var onBehalfOfUser: UserId? = null

    @Expose
    @SerializedName("workgroupList")
    var workgroupList: StringList? = null
}
