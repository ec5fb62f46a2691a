/*
 * Gson-mapped request body that pairs a ForwardingProfile with a ConfigObject instead of an
 * Address, plus an optional validation flag. Unlike several sibling requests, it carries only a
 * Wrapper annotation and no header annotation.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.ConfigObject
import com.zenlabex.univerge3c.mclib.api.models.data.ForwardingProfile
import java.io.Serializable

@Wrapper("addObjectForwardingProfileRequest")
class AddObjectForwardingProfileRequest : Serializable {

    @SerializedName("configObject")
    @Expose
    var configObject: ConfigObject? = null

    @SerializedName("forwardingProfile")
    @Expose
    var forwardingProfile: ForwardingProfile? = null

    @SerializedName("validateDestinationAddresses")
    @Expose
    var validateDestinationAddresses: Boolean? = null

}
