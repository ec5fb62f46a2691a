/*
 * Request model holding one nullable string, requestedUser, sent under the same JSON key; the
 * class is tagged only with HeaderWsSession and its Wrapper name.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@HeaderWsSession
@Wrapper("getRecordingPlaybackRightsRequest")
class GetRecordingPlaybackRightsRequest : Serializable {
    @Expose
    @SerializedName("requestedUser")
    var requestedUser: String? = null
}
