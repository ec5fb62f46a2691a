/*
 * Gson-mapped body for the getObjectForwardingProfileRequest wrapper with a ConfigObject and a
 * profile string; it carries no header annotation.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.ConfigObject

import java.io.Serializable

@Wrapper("getObjectForwardingProfileRequest")
class GetObjectForwardingProfileRequest: Serializable {
    /**
     * Both fields start null and must be assigned after construction, since the class has only the
     * default constructor.
     */
    @SerializedName("configObject")
    @Expose
    var configObject: ConfigObject? = null
    @SerializedName("profile")
    @Expose
    var profile: String? = null
}
