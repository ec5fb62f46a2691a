/*
 * Gson model for a collection of buddy list names, read from the JSON key buddyList; the list may
 * be null.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("BuddyListNames")
data class BuddyListNames(

    @Expose
    @SerializedName("buddyList")
    var buddyList: List<BuddyListName>? = null

) : Serializable
