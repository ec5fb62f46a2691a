package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * Trunk details as a list.
 */
 @Wrapper("CollabTrunkDetailsList")
 data class CollabTrunkDetailsList (
    /**
     * Contains the details about the SIP transports available to the user to make outbound calls.
     */


    @Expose

    @SerializedName("trunkDetail")
    var trunkDetail: List<CollabTrunkDetails>? = null

): Serializable
