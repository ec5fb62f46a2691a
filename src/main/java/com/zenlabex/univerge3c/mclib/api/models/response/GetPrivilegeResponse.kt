/*
 * Models the reply to a privilege request as the privilege in raw string form plus a call-control
 * result, both null when the JSON leaves them out.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.CallControlResult
import java.io.Serializable

@Wrapper("getPrivilegeResponse")
class GetPrivilegeResponse: Serializable {

    @SerializedName("privilege")
    @Expose
    var privilege: String? = null

    @SerializedName("result")
    @Expose
    var result: CallControlResult? = null

}
