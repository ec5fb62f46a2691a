/*
 * Binds a reply holding a user's vmExtension, its result and any error text. Gson sets each
 * property from its named JSON key and leaves missing ones null.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.UserConfigResult
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@Wrapper("getUserVoiceMailExtensionResponse")
class GetUserVoiceMailExtensionResponse: Serializable {

    /**
     * Free-text error from the reply, null when the key is absent.
     */
    @Expose
    @SerializedName("errorInfo")
    var errorInfo: String? = null
    @Expose
    @SerializedName("result")
    var result: UserConfigResult? = null
    @Expose
    @SerializedName("user")
    var user: UserId? = null
    @Expose
    @SerializedName("vmExtension")
    var vmExtension: Address? = null
}
