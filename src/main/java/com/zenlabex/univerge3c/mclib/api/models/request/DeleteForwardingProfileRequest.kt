/*
 * Names a forwarding profile to delete, tagged with @HeaderSession and
 * @Wrapper("deleteForwardingProfileRequest"). Every field is nullable and mapped by Gson.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import java.io.Serializable

@HeaderSession
@Wrapper("deleteForwardingProfileRequest")
class DeleteForwardingProfileRequest : Serializable {
        /**
         * Address and terminal share the Address type but travel under separate keys.
         */
        @SerializedName("address") @Expose var address                     : Address? = null
        @SerializedName("profile") @Expose var profile                     : String?  = null
        @SerializedName("terminal") @Expose var terminal                   : Address? = null
}
