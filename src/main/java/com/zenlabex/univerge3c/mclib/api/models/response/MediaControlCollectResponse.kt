/*
 * Decodes a media control reply holding an error text, a request id string and a
 * MediaControlResult. Gson sets each from its @SerializedName key and leaves missing ones null.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.MediaControlResult
import java.io.Serializable

@Wrapper("mediaControlCollectResponse")
class MediaControlCollectResponse : Serializable {
    @Expose
    @SerializedName("errorInfo")
    var errorInfo: String? = null

    @Expose
    @SerializedName("requestId")
    var requestId: String? = null

    @Expose
    @SerializedName("result")
    var result: MediaControlResult? = null
}
