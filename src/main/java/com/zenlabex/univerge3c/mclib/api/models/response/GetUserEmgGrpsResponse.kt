/*
 * Maps a reply listing a user's EmgGrp entries onto nullable properties, which Gson fills by the
 * JSON keys given in @SerializedName.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.EmgGrpEntryList
import com.zenlabex.univerge3c.mclib.api.models.data.GetUserEmgGrpsResult
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@Wrapper("getUserEmgGrpsResponse")
class GetUserEmgGrpsResponse: Serializable {

    /**
     * The JSON key starts with a capital E, unlike its siblings. Gson matches names exactly, so
     * lowercasing it would leave this field null.
     */
    @Expose
    @SerializedName("EmgGrpEntryList")
    var emgGrpEntryList: EmgGrpEntryList? = null
    @Expose
    @SerializedName("result")
    var result: GetUserEmgGrpsResult? = null
    @Expose
    @SerializedName("user")
    var user: UserId? = null
    @Expose
    @SerializedName("wsSession")
    var wsSession: String? = null
}
