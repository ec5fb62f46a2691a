/*
 * Gson model wrapping a list of BuddyStatus entries under the JSON key buddy; the list is null
 * when that key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("BuddyStatusList")
data class BuddyStatusList(

    @Expose
    @SerializedName("buddy")
    var buddy: List<BuddyStatus>? = null

) : Serializable
