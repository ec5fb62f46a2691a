/*
 * Asks to create a terminal at an address for a requesting user, tagged with @HeaderSession and
 * @Wrapper("createTerminalRequest"). All fields are nullable and mapped by Gson.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@HeaderSession
@Wrapper("createTerminalRequest")
class CreateTerminalRequest : Serializable {
        /**
         * A Long limit; null means no value is set.
         */
        @SerializedName("maxConnections") @Expose var maxConnections     : Long?      = null
        @SerializedName("requestingUser") @Expose var requestingUser     : UserId?    = null
        @SerializedName("terminal") @Expose var terminal                 : Address?   = null
}
