/*
 * Carries one microbrowser result, which Gson reads from the key result; the Wrapper annotation
 * tags the class with terminalMicrobrowserResponse.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.MicrobrowserResult
import java.io.Serializable

@Wrapper("terminalMicrobrowserResponse")
class TerminalMicrobrowserResponse : Serializable {
    @Expose
    @SerializedName("result")
    var result: MicrobrowserResult? = null
}
