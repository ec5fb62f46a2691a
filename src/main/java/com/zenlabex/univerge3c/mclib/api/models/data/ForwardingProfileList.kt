/*
 * Wraps a list of forwarding profiles under the capitalised JSON key "ForwardingProfile", so
 * {"ForwardingProfile":[{"name":"a"}]} yields one profile named a. An absent key leaves the list
 * null rather than empty.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("ForwardingProfileList")
data class ForwardingProfileList(

    @Expose
    @SerializedName("ForwardingProfile")
    var forwardingProfile: List<com.zenlabex.univerge3c.mclib.api.models.data.ForwardingProfile>? = null

) : Serializable
