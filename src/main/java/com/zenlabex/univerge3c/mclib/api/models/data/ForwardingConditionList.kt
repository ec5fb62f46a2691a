/*
 * Wraps the array of forwarding rules from the JSON key forwardingConditions. When the key is
 * absent, the list stays null rather than empty.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("ForwardingConditionList")
data class ForwardingConditionList  (

    @SerializedName("forwardingConditions")
    @Expose
    var forwardingConditions: List<ForwardingCondition>? = null

): Serializable
