/*
 * Mirrors the fields of ModifyForwardingProfileRequest but targets a ConfigObject instead of an
 * address and terminal, has no state field, and carries only @Wrapper, without @HeaderSession.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.ConfigObject
import com.zenlabex.univerge3c.mclib.api.models.data.ForwardingProfile
import java.io.Serializable

/**
 * ModifyObjectForwardingProfileRequest
 *
 */
@Wrapper("modifyObjectForwardingProfileRequest")
class ModifyObjectForwardingProfileRequest : Serializable {

    /**
     * configObject takes the place of address; Gson writes it under the configObject key when set.
     */
    @Expose
    @SerializedName("configObject")
    var configObject: ConfigObject? = null

    @Expose
    @SerializedName("forwardingProfile")
    var forwardingProfile: ForwardingProfile? = null

    @Expose
    @SerializedName("profile")
    var profile: String? = null

    @Expose
    @SerializedName("validateDestinationAddresses")
    var validateDestinationAddresses: Boolean? = null

}
