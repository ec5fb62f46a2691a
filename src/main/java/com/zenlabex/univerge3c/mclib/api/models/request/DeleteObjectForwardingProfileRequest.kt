/*
 * Names a forwarding profile to delete from a config object. It carries only
 * @Wrapper("deleteObjectForwardingProfileRequest") and no header annotation.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.ConfigObject
import java.io.Serializable

@Wrapper("deleteObjectForwardingProfileRequest")
class DeleteObjectForwardingProfileRequest : Serializable {
        /**
         * The target is a ConfigObject rather than the Address used by
         * DeleteForwardingProfileRequest.
         */
        @SerializedName("configObject") @Expose var configObject : ConfigObject? = null
        @SerializedName("profile") @Expose var profile          : String?        = null
}
