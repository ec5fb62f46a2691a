/*
 * Request model with one nullable emailAddress string, tagged with HeaderSession and the Wrapper
 * name getUserCollabInfoRequest.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@HeaderSession
@Wrapper("getUserCollabInfoRequest")
class GetUserCollabInfoRequest : Serializable {
    @Expose
    @SerializedName("emailAddress")
    var emailAddress: String? = null
}
