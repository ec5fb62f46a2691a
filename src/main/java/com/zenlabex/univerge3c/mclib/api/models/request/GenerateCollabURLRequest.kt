/*
 * Gson-mapped body for the generateCollabURLRequest wrapper, tagged with HeaderSession and
 * HeaderUserID, carrying language and timezone strings.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper

import java.io.Serializable

@HeaderSession
@HeaderUserID
@Wrapper(value = "generateCollabURLRequest")
class GenerateCollabURLRequest: Serializable {
    /**
     * Both strings are passed through exactly as set; nothing here checks their format.
     */
    @SerializedName("language")
    @Expose
    var language: String? = null
    @SerializedName("timezone")
    @Expose
    var timezone: String? = null
}
