/*
 * Pairs a transfer's call-control result with an address, both decoded by Gson from the keys
 * result and address.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.CallControlResult
import java.io.Serializable

/**
 * Transfer Call response.
 *
 */
@Wrapper("transferCallResponse")
class TransferCallResponse: Serializable {

    @Expose
    @SerializedName("result")
    var result: CallControlResult? = null

    /**
     * Stays null when the reply has no address key, even if result is present.
     */
    @Expose
    @SerializedName("address")
    var address: Address? = null
}
