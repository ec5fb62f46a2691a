package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * Details about a SIP transport available to a user to make outbound calls.
 */

@Wrapper("CollabTrunkDetails")
data class CollabTrunkDetails (

    /**
     * Specifies the transport protocol.
     */


    @Expose

    @SerializedName("transport")
    var transport: SIPTransportProtocol? = null,

    /**
     * The network address of the trunk.
     */


    @Expose

    @SerializedName("networkAddress")
    var networkAddress: String? = null

): Serializable
