/*
 * Links a UserId to an Address for a preferred-address request, with both nullable and written by
 * Gson under the keys "user" and "userAddress"; the class is marked @HeaderSession.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.UserId

import java.io.Serializable

@Wrapper("userPreferredAddressRequest")
@HeaderSession
class UserPreferredAddressRequest : Serializable {
    @SerializedName("user")
    @Expose
    var user: UserId? = null

    @SerializedName("userAddress")
    @Expose
    var userAddress: Address? = null
}
