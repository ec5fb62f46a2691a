/*
 * Carries the address, prompt and requesting user of a play request as nullable properties that
 * Gson maps to the JSON keys given in @SerializedName.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.Prompt
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

/**
 * MediaControlPlayRequest
 *
 */
@HeaderSession
@Wrapper("mediaControlPlayRequest")
class MediaControlPlayRequest : Serializable {

    /**
     * Left null when unset, and default Gson output omits null fields, so the address key is then
     * absent from the JSON.
     */
    @Expose
    @SerializedName("address")
    var address: Address? = null

    @Expose
    @SerializedName("prompt")
    var prompt: Prompt? = null

    @Expose
    @SerializedName("requestingUser")
    var requestingUser: UserId? = null

}
