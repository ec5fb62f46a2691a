/*
 * Models the reply to a system-version request as a list of component versions plus database and
 * system version strings, each null when its key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.NameValueList
import java.io.Serializable

@Wrapper("getSystemVersionResponse")
class GetSystemVersionResponse: Serializable {

    /**
     * Gson builds the List from a JSON array, so a single object in place of an array makes
     * parsing fail.
     */
    @SerializedName("componentVersions")
    @Expose
    var componentVersions: List<NameValueList>? = null

    @SerializedName("dbVersion")
    @Expose
    var dbVersion: String? = null

    @SerializedName("systemVersion")
    @Expose
    var systemVersion: String? = null

}
