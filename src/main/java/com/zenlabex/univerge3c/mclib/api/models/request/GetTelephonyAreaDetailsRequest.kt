/*
 * Request model holding one nullable Address under the JSON key address, tagged with
 * HeaderWsSession and the Wrapper name getTelephonyAreaDetailsRequest.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import java.io.Serializable

@HeaderWsSession
@Wrapper("getTelephonyAreaDetailsRequest")
class GetTelephonyAreaDetailsRequest : Serializable {
    /**
     * Defaults to null, so an unset address is absent from default Gson output.
     */
    @Expose
    @SerializedName("address")
    var address: Address? = null
}
