/*
 * Holds the reply for address group status: a group list, a monitoring result and the user, each
 * filled by Gson from its serialized key.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.AddressGroupList
import com.zenlabex.univerge3c.mclib.api.models.data.MonitoringResult
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@Wrapper("addressGroupStatusResponse")
class AddressGroupStatusResponse : Serializable {
    @SerializedName("addressGroupList")
    @Expose
    var addressGroupList: AddressGroupList? = null

    /**
     * Unlike the config and session results used elsewhere, this reply's outcome is typed as
     * MonitoringResult; check it for null, since a missing key leaves it null.
     */
    @SerializedName("result")
    @Expose
    var result: MonitoringResult? = null

    @SerializedName("user")
    @Expose
    var user: UserId? = null
}
