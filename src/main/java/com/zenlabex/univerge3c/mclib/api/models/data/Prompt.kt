/*
 * Describes a prompt for Gson: duration and delay numbers, stop-on-error and playback-control
 * flags, a RepeatSpecifier, and a PromptElementList of elements.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * No unit is fixed here for duration or delay; a null field is left out of the output, since Gson
 * drops nulls by default.
 */
@Wrapper("Prompt")
data class Prompt(
        @Expose 
        @SerializedName("duration")
        var duration: Long? = null,
        @Expose 
        @SerializedName("stopOnError")
        var stopOnError: Boolean? = null,
        @Expose 
        @SerializedName("delay")
        var delay: Long? = null,
        @Expose 
        @SerializedName("repeat")
        var repeat: RepeatSpecifier? = null,
        @Expose 
        @SerializedName("enablePlaybackControls")
        var enablePlaybackControls: Boolean? = null,
        @Expose 
        @SerializedName("promptElements")
        var promptElements: PromptElementList? = null
) : Serializable
