/*
 * Has exactly the fields and JSON keys of ModifyForwardingProfileResponse and differs only in its
 * @Wrapper name. A change to one class is not carried over to the other, so the two must be edited
 * together.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.ForwardingResult
import java.io.Serializable

@Wrapper("modifyObjectForwardingProfileResponse")
class ModifyObjectForwardingProfileResponse : Serializable {
    @Expose
    @SerializedName("active")
    var active: String? = null

    @Expose
    @SerializedName("errorInfo")
    var errorInfo: String? = null

    @Expose
    @SerializedName("result")
    var result: ForwardingResult? = null
}
