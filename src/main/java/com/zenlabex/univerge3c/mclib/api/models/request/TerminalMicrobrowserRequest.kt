/*
 * Bundles three optional text strings with a target terminal Address for a microbrowser request,
 * and Gson writes each property under its @SerializedName key.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address

import java.io.Serializable

@Wrapper("terminalMicrobrowserRequest")
class TerminalMicrobrowserRequest : Serializable {
    /**
     * Nothing here checks which of alert, content and redirect are set or what they contain.
     */
    @SerializedName("alert")
    @Expose
    var alert: String? = null

    @SerializedName("content")
    @Expose
    var content: String? = null

    @SerializedName("redirect")
    @Expose
    var redirect: String? = null

    @SerializedName("terminal")
    @Expose
    var terminal: Address? = null

}
