package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * Indicates the current Call Party List.
 */
@Wrapper(value = "CallPartyList")
data class CallPartyList(

        /**
         * Call Party object
         */
        @Expose @SerializedName("CallParty")
        var callParty: List<CallParty>? = null

) : Serializable
