/*
 * Describes one address entry as Gson maps it: name and display strings, a nested Address, two
 * flags, a category, a presence string and a username.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * Each JSON key matches its property name. Any key that is missing keeps its null default, so
 * callers must null-check every value, including the isPrimary and showInDesktop flags.
 * Serialization also needs the nested Address and AddressCategory values to be Serializable.
 */
@Wrapper("AddressEntry")
data class AddressEntry (
        @field:Expose
        @field:SerializedName("firstName")
        var firstName: String? = null,
        @field:Expose
        @field:SerializedName("lastName")
        var lastName: String? = null,
        @field:Expose
        @field:SerializedName("terminalName")
        var terminalName: String? = null,
        @field:Expose
        @field:SerializedName("userDisplay")
        var userDisplay: String? = null,
        @field:Expose
        @field:SerializedName("address")
        var address: Address? = null,
        @field:Expose
        @field:SerializedName("isPrimary")
        var isPrimary: Boolean? = null,
        @field:Expose
        @field:SerializedName("showInDesktop")
        var showInDesktop: Boolean? = null,
        @field:Expose
        @field:SerializedName("category")
        var category: AddressCategory? = null,
        @field:Expose
        @field:SerializedName("presence")
        var presence: String? = null,
        @field:Expose
        @field:SerializedName("username")
        var username: String? = null
) : Serializable
