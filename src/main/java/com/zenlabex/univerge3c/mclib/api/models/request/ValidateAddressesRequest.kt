/*
 * Sends a whole AddressList for validation in one request under the key "addresses"; the class is
 * marked @HeaderUserID and @HeaderWsSession but not @HeaderSession.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.AddressList

import java.io.Serializable

@Wrapper("validateAddressesRequest")
@HeaderUserID
@HeaderWsSession
class ValidateAddressesRequest: Serializable {
    @SerializedName("addresses")
    @Expose
    var addresses: AddressList? = null
}
