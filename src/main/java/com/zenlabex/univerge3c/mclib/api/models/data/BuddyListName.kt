/*
 * Gson model carrying only a buddy list's name, which stays null when the JSON omits the name key.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("BuddyListName")
data class BuddyListName(

    @Expose
    @SerializedName("name")
    var name: String? = null

) : Serializable
