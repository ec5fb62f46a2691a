/*
 * Reports how a digit collection finished: the ending reason, a Long play duration and the
 * collected DTMF keys, each left null when its key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("CollectDetails")
data class CollectDetails(
    @Expose
    @SerializedName("reason")
    var reason: CollectEndingReason? = null,

    @Expose
    @SerializedName("playDuration")
    var playDuration: Long? = null,

    @Expose
    @SerializedName("digits")
    var digits: DTMFKeyList? = null
): Serializable
