package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.AddressList
import java.io.Serializable

@HeaderWsSession
@Wrapper(value = "setCallOfferingRequest")
public class SetCallOfferingRequest : Serializable {
    /**
     * The addresses that are put offering in this call offering.
     */
    @Expose
    @SerializedName("addressesToOffer")
    public var addressesToOffer: AddressList? = null

    /**
     * The addresses that are put offering stopping in this call offering.
     */
    @Expose
    @SerializedName("addressesToStopOffer")
    public var addressesToStopOffer: AddressList? = null
    /**
     * The username of the user that is changing the call offering for
     */
    @Expose
    @SerializedName("requestedUser")
    public var requestedUser: String? = null
}
