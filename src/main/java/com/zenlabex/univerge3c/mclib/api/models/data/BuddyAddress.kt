/*
 * Models one buddy entry as Gson reads it from JSON; every property is nullable with a null
 * default, so fields missing from the payload stay null.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper

import java.io.Serializable

@Wrapper("BuddyAddress")
data class BuddyAddress(
    @SerializedName("addressCategory")
    @Expose
    var addressCategory: AddressCategory? = null,

    @SerializedName("firstName")
    @Expose
    var firstName: String? = null,

    @SerializedName("lastName")
    @Expose
    var lastName: String? = null,

    @SerializedName("presenceNote")
    @Expose
    var presenceNote: String? = null,

    @SerializedName("address")
    @Expose
    var address: Address? = null,

    @SerializedName("capabilities")
    @Expose
    var capabilities: Long? = null,

    @SerializedName("monitorRights")
    @Expose
    var monitorRights: MonitorRights? = null,

    @SerializedName("name")
    @Expose
    var name: String? = null,

    @SerializedName("dnd")
    @Expose
    var dnd: Boolean? = null,

    @SerializedName("presence")
    @Expose
    var presence: PresenceState? = null,
) : Serializable
