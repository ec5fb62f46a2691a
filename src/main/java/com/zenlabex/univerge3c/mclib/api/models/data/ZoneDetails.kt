/*
 * Gson data model for a zone, holding its numeric id, its name and its list of collaborations.
 * Every field is nullable and stays null when its key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("ZoneDetails")
data class ZoneDetails(
    @SerializedName("collaborations")
    @Expose
    var collaborations: CollaborationList? = null,

    @SerializedName("zoneId")
    @Expose
    var zoneId: Long? = null,

    @SerializedName("zoneName")
    @Expose
    var zoneName: String? = null
) : Serializable
