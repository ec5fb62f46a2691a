/*
 * Carries the infinite flag and the repeat count as nullable JSON fields; both default to null,
 * and nothing here checks how the two combine.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper

import java.io.Serializable

@Wrapper("RepeatSpecifier")
data class RepeatSpecifier(

    @Expose
    @SerializedName("infinite")
    var infinite: Boolean? = null,

    @Expose
    @SerializedName("repeat")
    var repeat: Long? = null
) : Serializable
