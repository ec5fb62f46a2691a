/*
 * Holds one recording's fields from JSON; every property is nullable and defaults to null, so any
 * key absent from the payload simply stays null.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper

import java.io.Serializable

/**
 * Because every parameter has a default, Kotlin emits a no-argument constructor, which Gson can
 * use to create instances.
 */
@Wrapper("RecordingInfo")
data class RecordingInfo(

    @Expose
    @SerializedName("path")
    var path: String? = null,

    @Expose
    @SerializedName("file")
    var file: String? = null,

    @Expose
    @SerializedName("size")
    var size: Long? = null,

    @Expose
    @SerializedName("recordType")
    var recordType: RecordType? = null,

    @Expose
    @SerializedName("triggerAddress")
    var triggerAddress: String? = null,

    @Expose
    @SerializedName("triggerType")
    var triggerType: TriggerType? = null
) : Serializable
