/*
 * Decoded reply to deleting an object forwarding profile. It carries an active flag kept as text
 * and a forwarding result, both filled by Gson from their named keys or left null.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.ForwardingResult
import java.io.Serializable

@Wrapper("deleteObjectForwardingProfileResponse")
class DeleteObjectForwardingProfileResponse : Serializable {

    @SerializedName("active")
    @Expose
    var active: String? = null
    @SerializedName("result")
    @Expose
    var result: ForwardingResult? = null

}
