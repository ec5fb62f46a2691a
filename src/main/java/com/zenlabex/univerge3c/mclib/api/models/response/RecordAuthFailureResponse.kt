/*
 * Wraps the single result of recording an authentication failure; the field stays null if the JSON
 * reply has no result key.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import java.io.Serializable

@Wrapper("recordAuthFailureResponse")
class RecordAuthFailureResponse:Serializable {
    @Expose
    @SerializedName("result")
    var result: UserSessionResult? = null
}
