/*
 * Holds the setAddressAliasResponse reply: Gson fills each nullable field from the JSON key in its
 * @SerializedName, and any key missing from the reply leaves that field null.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.ConfigResultList
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@Wrapper("setAddressAliasResponse")
class SetAddressAliasResponse : Serializable {

    @Expose
    @SerializedName("requestedUser")
    var requestedUser: UserId? = null

    @Expose
    @SerializedName("requestingUser")
    var requestingUser: UserId? = null

    @Expose
    @SerializedName("results")
    var results: ConfigResultList? = null

    /**
     * Boxed Long, so an absent session id reads as null, not 0.
     */
    @Expose
    @SerializedName("userSessionId")
    var userSessionId: Long? = null
}
