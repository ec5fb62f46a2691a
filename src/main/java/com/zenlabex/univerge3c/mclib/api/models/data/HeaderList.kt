/*
 * Carries a list of header strings under the JSON key "headers". The list is mutable, so callers
 * can add entries in place, and it stays null rather than empty when the key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("HeaderList")
data class HeaderList(

    @Expose
    @SerializedName("headers")
    var headers: MutableList<String>? = null

) : Serializable
