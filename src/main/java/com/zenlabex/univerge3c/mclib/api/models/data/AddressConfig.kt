/*
 * Holds the settings of one address as Gson maps them: the dndEnabled flag, the active profile
 * name, the nested AddressEntry and its ForwardingProfileList.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * Every property defaults to null, so a missing JSON key stays null. Java serialization also needs
 * the nested values to be Serializable.
 */
@Wrapper("AddressConfig")
data class AddressConfig (
        @field:Expose
        @field:SerializedName("dndEnabled")
        var dndEnabled: Boolean? = null,
        @field:Expose
        @field:SerializedName("activeProfile")
        var activeProfile: String? = null,
        @field:Expose
        @field:SerializedName("address")
        var address: AddressEntry? = null,
        @field:Expose
        @field:SerializedName("profiles")
        var profiles: ForwardingProfileList? = null
) : Serializable
