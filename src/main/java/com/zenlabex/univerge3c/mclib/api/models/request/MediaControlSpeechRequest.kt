/*
 * Bundles a speech request: the target address, requesting user, a SpeechResource, a method name
 * and free-form content plus a HeaderList, each a nullable property that Gson writes under its
 * @SerializedName key.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.HeaderList
import com.zenlabex.univerge3c.mclib.api.models.data.SpeechResource
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

/**
 * MediaControlSpeechRequest
 *
 */
@HeaderSession
@Wrapper("mediaControlSpeechRequest")
class MediaControlSpeechRequest : Serializable {

    @Expose
    @SerializedName("address")
    var address: Address? = null

    /**
     * content and method are plain strings passed through as set; nothing here checks them against
     * resource or headers.
     */
    @Expose
    @SerializedName("content")
    var content: String? = null

    @Expose
    @SerializedName("headers")
    var headers: HeaderList? = null

    @Expose
    @SerializedName("method")
    var method: String? = null

    @Expose
    @SerializedName("requestingUser")
    var requestingUser: UserId? = null

    @Expose
    @SerializedName("resource")
    var resource: SpeechResource? = null

}
