/*
 * Carries the "terminalStatus" JSON array as a mutable list; a missing key leaves it null, while
 * an empty array gives an empty list.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("TerminalStatusList")
data class TerminalStatusList(
    @Expose
    @SerializedName("terminalStatus")
    var terminalStatus: MutableList<TerminalStatus>? = null
): Serializable
