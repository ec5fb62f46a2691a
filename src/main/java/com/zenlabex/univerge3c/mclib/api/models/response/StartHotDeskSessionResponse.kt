/*
 * Holds the startHotDeskSessionResponse reply: Gson reads the Address, the HotDeskSessionResult
 * and the wsSession string from their named JSON keys, and each stays null when its key is
 * missing.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.HotDeskSessionResult
import java.io.Serializable

@Wrapper("startHotDeskSessionResponse")
class StartHotDeskSessionResponse : Serializable {

    @Expose
    @SerializedName("address")
    var address: Address? = null

    @Expose
    @SerializedName("result")
    var result: HotDeskSessionResult? = null

    @Expose
    @SerializedName("wsSession")
    var wsSession: String? = null
}
