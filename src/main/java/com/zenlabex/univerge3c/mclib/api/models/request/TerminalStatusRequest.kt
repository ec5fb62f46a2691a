/*
 * Holds the terminal Address whose status is asked for, written by Gson under the key "terminal";
 * the class has a @Wrapper tag but no session header mark.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address

import java.io.Serializable

@Wrapper("terminalStatusRequest")
class TerminalStatusRequest : Serializable {
    @SerializedName("terminal")
    @Expose
    var terminal: Address? = null

}
