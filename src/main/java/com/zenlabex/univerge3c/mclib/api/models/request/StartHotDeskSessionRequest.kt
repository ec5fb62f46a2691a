/*
 * Holds a terminal's MAC address and password plus two Address values, sent under the
 * startHotDeskSessionRequest wrapper with the HeaderWsSession annotation. Gson maps each field to
 * the JSON key named in its SerializedName.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import java.io.Serializable

@Wrapper("startHotDeskSessionRequest")
@HeaderWsSession
class StartHotDeskSessionRequest : Serializable {

    /** mac address of the terminal  */
    @Expose
    @SerializedName("macaddress")
    var macaddress: String? = null

    /** password of the terminal  */
    @Expose
    @SerializedName("password")
    var password: String? = null

    /**
     * Kept apart from address below, and each starts null until a caller sets it.
     */
    @Expose
    @SerializedName("primaryAddress")
    var primaryAddress: Address? = null

    @Expose
    @SerializedName("address")
    var address: Address? = null
}
