/*
 * Request model with no header annotation, only a Wrapper name; it carries an applicationName
 * string and additionalInformation, a Kotlin List of NameValueList objects that Gson writes as a
 * JSON array.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.NameValueList
import java.io.Serializable

@Wrapper("getSystemVersionRequest")
class GetSystemVersionRequest : Serializable {
    @Expose
    @SerializedName("additionalInformation")
    var additionalInformation: List<NameValueList>? = null

    @Expose
    @SerializedName("applicationName")
    var applicationName: String? = null
}
