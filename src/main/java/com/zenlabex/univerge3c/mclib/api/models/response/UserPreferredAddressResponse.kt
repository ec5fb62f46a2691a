/*
 * Gives a user's preferred address together with a UserResult and an info string, which Gson
 * decodes from result, address and info; a missing key leaves its field null.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.UserResult
import java.io.Serializable

@Wrapper("userPreferredAddressResponse")
class UserPreferredAddressResponse: Serializable {

    @Expose
    @SerializedName("result")
    var result: UserResult? = null

    @Expose
    @SerializedName("address")
    var address: Address? = null

    @Expose
    @SerializedName("info")
    var info: String? = null
}
