/*
 * Carries a lost-terminal notice for Gson: the info text and terminal address come from the JSON
 * keys of the same names, each null when absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address

import java.io.Serializable

@Wrapper("terminalLostEvent")
class TerminalLostEvent : Serializable {
    @SerializedName("info")
    @Expose
    var info: String? = null

    @SerializedName("terminal")
    @Expose
    var terminal: Address? = null

}
