/*
 * Sets address aliases for a user by pairing an AddressList with a StringList of aliases,
 * alongside a requested and a requesting UserId. Among these requests it alone combines
 * @HeaderSession with @HeaderUserSession.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.AddressList
import com.zenlabex.univerge3c.mclib.api.models.data.StringList
import com.zenlabex.univerge3c.mclib.api.models.data.UserId

import java.io.Serializable

@Wrapper("setAddressAliasRequest")
@HeaderSession
@HeaderUserSession
class SetAddressAliasRequest : Serializable {
    @SerializedName("addresses")
    @Expose
    var addresses: AddressList? = null

    @SerializedName("aliases")
    @Expose
    var aliases: StringList? = null

    /**
     * requestedUser and requestingUser are both UserId and differ only by JSON key, so the account
     * being changed and the caller must not be swapped when filling them.
     */
    @SerializedName("requestedUser")
    @Expose
    var requestedUser: UserId? = null

    @SerializedName("requestingUser")
    @Expose
    var requestingUser: UserId? = null
}
