/*
 * Holds the reply to changing supervision mode: a call number and a call control result.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.CallControlResult
import java.io.Serializable

@Wrapper("changeSupervisionModeResponse")
class ChangeSupervisionModeResponse : Serializable {
    /**
     * Parsed as an Int, so a value with a fraction or outside the Int range makes Gson fail.
     */
    @SerializedName("call")
    @Expose
    var call: Int? = null

    @SerializedName("result")
    @Expose
    var result: CallControlResult? = null
}
