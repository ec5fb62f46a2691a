/*
 * Decoded reply to creating a terminal, pairing a call control result with an error text. Gson
 * sets each from its named JSON key and leaves absent ones null.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.CallControlResult
import java.io.Serializable

@Wrapper("createTerminalResponse")
class CreateTerminalResponse : Serializable {

    @SerializedName("errorInfo")
    @Expose
    var errorInfo: String? = null
    @SerializedName("result")
    @Expose
    var result: CallControlResult? = null

}
