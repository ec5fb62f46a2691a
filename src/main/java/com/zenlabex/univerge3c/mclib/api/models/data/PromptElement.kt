/*
 * Pairs a PromptSpecifier with an optional locale string, both nullable and mapped by Gson to the
 * keys specifier and locale.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("PromptElement")
data class PromptElement(
        @Expose 
        @SerializedName("specifier")
        var specifier: PromptSpecifier? = null,
        @Expose 
        @SerializedName("locale")
        var locale: String? = null
) : Serializable
