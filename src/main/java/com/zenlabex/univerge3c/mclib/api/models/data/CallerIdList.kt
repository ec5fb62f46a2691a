/*
 * Wraps a list of CallerId records read from the capitalized JSON key "CallerId"; if that key is
 * missing, the list stays null.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("CallerIdList")
data class CallerIdList(
        @Expose
        @SerializedName("CallerId")
        var callerId: List<CallerId>? = null) : Serializable
