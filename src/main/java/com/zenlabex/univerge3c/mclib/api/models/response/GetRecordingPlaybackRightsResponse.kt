/*
 * Models the reply to a recording-playback-rights request as the address list, error text,
 * requested user and a result, each mapped by Gson from the key in its @SerializedName.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.AddressList
import com.zenlabex.univerge3c.mclib.api.models.data.UserConfigResult
import java.io.Serializable

@Wrapper("getRecordingPlaybackRightsResponse")
class GetRecordingPlaybackRightsResponse: Serializable {

    @SerializedName("addresses")
    @Expose
    var addresses: AddressList? = null

    /**
     * Any key the JSON omits stays null, so a reply that carries only errorInfo leaves addresses
     * and result null.
     */
    @SerializedName("errorInfo")
    @Expose
    var errorInfo: String? = null

    @SerializedName("requestedUser")
    @Expose
    var requestedUser: String? = null

    @SerializedName("result")
    @Expose
    var result: UserConfigResult? = null

}
