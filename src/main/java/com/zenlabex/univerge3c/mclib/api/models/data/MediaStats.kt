/*
 * Holds media counters that Gson fills from same-named JSON keys; each is a nullable Long
 * defaulting to null, so an absent key stays null rather than reading as zero.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * All parameters have defaults, so Kotlin also emits a no-argument constructor that Gson can use
 * to create instances.
 */
@Wrapper("MediaStats")
data class MediaStats (
    @SerializedName("rcvBytes") @Expose
    var rcvBytes: Long? = null,
    @SerializedName("slips") @Expose
    var slips: Long? = null,
    @SerializedName("sequenceErrors") @Expose
    var sequenceErrors: Long? = null,
    @SerializedName("rcvPackets") @Expose
    var rcvPackets: Long? = null,
    @SerializedName("overflows") @Expose
    var overflows: Long? = null,
    @SerializedName("sndBytes") @Expose
    var sndBytes: Long? = null,
    @SerializedName("lost") @Expose
    var lost: Long? = null,
    @SerializedName("sndPackets") @Expose
    var sndPackets: Long? = null,
    @SerializedName("jitterMs") @Expose
    var jitterMs: Long? = null
) : Serializable {
}
