/*
 * Holds the decoded reply to an API version check. Gson fills each exposed field from the JSON key
 * named in its SerializedName and leaves null any field whose key is absent. Java serialization of
 * an instance also needs each non-null field value to be serializable.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.NameValueList
import com.zenlabex.univerge3c.mclib.api.models.data.PreviousLogonFailures
import com.zenlabex.univerge3c.mclib.api.models.data.StringList
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionDetails
import java.io.Serializable

@Wrapper("checkAPIVersionResponse")
class CheckAPIVersionResponse : Serializable {

    /**
     * Gson builds this from a JSON array, so an absent key or JSON null leaves it null rather than
     * an empty list.
     */
    @SerializedName("additionalInformation")
    @Expose
    var additionalInformation: List<NameValueList>? = null
    @SerializedName("apiVersionsSupported")
    @Expose
    var apiVersionsSupported: StringList? = null
    @SerializedName("loginBannerText")
    @Expose
    var loginBannerText: String? = null
    @SerializedName("logonFailureInfo")
    @Expose
    var logonFailureInfo: PreviousLogonFailures? = null
    @SerializedName("userSessionDetails")
    @Expose
    var userSessionDetails: UserSessionDetails? = null

}
