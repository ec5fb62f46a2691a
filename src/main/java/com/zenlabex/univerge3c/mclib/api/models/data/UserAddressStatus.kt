/*
 * Holds one address's status for a user as read from or written to JSON by Gson. Each property
 * maps to the JSON key of the same name, and each is nullable with a null default, so a key
 * missing from the payload leaves its property null.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

/**
 * As a data class, equals, hashCode and copy cover all fifteen properties, so two entries that
 * differ only in presenceState or dnd are unequal. port is a Long, so values beyond the Int range
 * still fit.
 */
@Wrapper("UserAddressStatus")
data class UserAddressStatus(
    @SerializedName("lastName")
    @Expose
    var lastName: String? = null,
    @SerializedName("aliasName")
    @Expose
    var aliasName: String? = null,
    @SerializedName("address")
    @Expose
    var address: Address? = null,
    @SerializedName("presenceState")
    @Expose
    var presenceState: PresenceState? = null,
    @SerializedName("displayName")
    @Expose
    var displayName: String? = null,
    @SerializedName("addressBehavior")
    @Expose
    var addressBehavior: AddressBehaviorTypes? = null,
    @SerializedName("preferredAddress")
    @Expose
    var preferredAddress: Boolean? = null,
    @SerializedName("addressCategory")
    @Expose
    var addressCategory: AddressCategory? = null,
    @SerializedName("firstName")
    @Expose
    var firstName: String? = null,
    @SerializedName("macAddress")
    @Expose
    var macAddress: String? = null,
    @SerializedName("offeringActive")
    @Expose
    var offeringActive: Boolean? = null,
    @SerializedName("port")
    @Expose
    var port: Long? = null,
    @SerializedName("requiresPrefix")
    @Expose
    var requiresPrefix: Boolean? = null,
    @SerializedName("primaryAddress")
    @Expose
    var primaryAddress: Boolean? = null,
    @SerializedName("dnd")
    @Expose
    var dnd: Boolean? = null
) : Serializable
