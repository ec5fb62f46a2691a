/*
 * Gson model that carries an optional list of prompt elements under the "PromptElement" key.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * A missing key leaves the list null, not empty.
 */
@Wrapper("PromptElementList")
data class PromptElementList(
    @SerializedName("PromptElement")
    @Expose
    var promptElement: List<PromptElement>? = null
) : Serializable
