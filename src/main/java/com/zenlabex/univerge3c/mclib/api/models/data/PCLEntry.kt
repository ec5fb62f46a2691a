/*
 * Describes one entry with a numeric id, a zone id, a name and a default flag, each bound by Gson
 * to a capitalized JSON key.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper

import java.io.Serializable

/**
 * All fields are nullable boxed types, so an absent IsDefault reads as null rather than false.
 */
@Wrapper("PCLEntry")
data class PCLEntry(
    @Expose
    @SerializedName("IsDefault")
    var isDefault: Boolean? = null,
    @Expose
    @SerializedName("PCLId")
    var PCLId: Long? = null,
    @Expose
    @SerializedName("ZoneId")
    var zoneId: Long? = null,
    @Expose
    @SerializedName("PCLName")
    var PCLName: String? = null
) : Serializable
