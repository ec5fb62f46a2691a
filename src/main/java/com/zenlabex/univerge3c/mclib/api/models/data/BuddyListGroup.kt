/*
 * Gson model of one named buddy list group and its entries; both fields default to null, so absent
 * JSON keys stay null.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("BuddyListGroup")
data class BuddyListGroup(

    @Expose
    @SerializedName("name")
    var name: String? = null,

    @Expose
    @SerializedName("buddy")
    var buddy: List<BuddyListEntry>? = null

) : Serializable
