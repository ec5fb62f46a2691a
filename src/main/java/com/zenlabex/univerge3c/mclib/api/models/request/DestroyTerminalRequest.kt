/*
 * Gson-mapped body for the destroyTerminalRequest wrapper, tagged with HeaderSession, naming a
 * requesting user as a UserId and a terminal as an Address.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.UserId

import java.io.Serializable

@HeaderSession
@Wrapper("destroyTerminalRequest")
class DestroyTerminalRequest: Serializable {
    /**
     * Both fields start null, and Gson's default settings leave a null field out of the JSON;
     * Expose only matters when Gson is built to exclude unannotated fields.
     */
    @SerializedName("requestingUser")
    @Expose
    var requestingUser: UserId? = null
    @SerializedName("terminal")
    @Expose
    var terminal: Address? = null
}
