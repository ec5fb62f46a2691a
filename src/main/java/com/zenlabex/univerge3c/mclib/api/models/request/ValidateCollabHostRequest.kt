/*
 * Sends a StringList of UPN addresses under the key "upnAddresses" to check collaboration hosts,
 * with the @Wrapper tag "validateCollabHostRequest" and a @HeaderSession mark.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.StringList

import java.io.Serializable

@Wrapper("validateCollabHostRequest")
@HeaderSession
class ValidateCollabHostRequest : Serializable {
    @SerializedName("upnAddresses")
    @Expose
    var upnAddresses: StringList? = null
}
