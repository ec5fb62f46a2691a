/*
 * Carries a decoded reply made of three independent, nullable parts: an address list, a user name
 * list and a forwarding result.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.AddressList
import com.zenlabex.univerge3c.mclib.api.models.data.ForwardingResult
import com.zenlabex.univerge3c.mclib.api.models.data.UserNameList
import java.io.Serializable

@Wrapper("listConfigObjectResponse")
class ListConfigObjectResponse : Serializable {
    @Expose
    @SerializedName("addresses")
    var addresses: AddressList? = null

    @Expose
    @SerializedName("result")
    var result: ForwardingResult? = null

    @Expose
    @SerializedName("users")
    var users: UserNameList? = null
}
