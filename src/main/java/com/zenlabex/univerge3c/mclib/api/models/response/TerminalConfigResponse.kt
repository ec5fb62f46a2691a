/*
 * Holds a terminal configuration reply as four nullable fields that Gson fills from the keys
 * result, terminalName, pickupGroup and addressConfig; any key missing from the JSON leaves its
 * field null.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.AddressConfigList
import com.zenlabex.univerge3c.mclib.api.models.data.ConfigResult
import java.io.Serializable

/**
 * Teminal configuration response.
 *
 */
@Wrapper("terminalConfigResponse")
class TerminalConfigResponse: Serializable {

    @Expose
    @SerializedName("result")
    var result: ConfigResult? = null

    /**
     * The terminal name and pickup group stay raw strings, and no parsing or format check happens
     * in this class.
     */
    @Expose
    @SerializedName("terminalName")
    var terminalName: String? = null

    @Expose
    @SerializedName("pickupGroup")
    var pickupGroup: String? = null

    @Expose
    @SerializedName("addressConfig")
    var addressConfig: AddressConfigList? = null
}
