/*
 * Gson-mapped body for the getAddressGroupCallsRequest wrapper, tagged with HeaderSession, that
 * can carry a single addressGroup string, a StringList of groups and an onBehalfOfUser UserId.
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
@Wrapper("getAddressGroupCallsRequest")
class GetAddressGroupCallsRequest: Serializable {
    /**
     * Nothing here ties addressGroup and addressGroupList together; each is serialised on its own,
     * and whichever is left null is omitted under Gson's default settings.
     */
    @SerializedName("addressGroup")
    @Expose
    var addressGroup: String? = null
    @SerializedName("addressGroupList")
    @Expose
    var addressGroupList: StringList? = null
    @SerializedName("onBehalfOfUser")
    @Expose
    var onBehalfOfUser: UserId? = null
}
