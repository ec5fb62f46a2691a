/*
 * Holds the reply to adding a contact as Gson decodes it: each property takes the value under its
 * serialized key, and any key the reply lacks leaves that property null.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.BuddyContact
import com.zenlabex.univerge3c.mclib.api.models.data.BuddyListResult
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@Wrapper("addContactResponse")
class AddContactResponse : Serializable {
    @SerializedName("addedContact")
    @Expose
    var addedContact: BuddyContact? = null

    @SerializedName("errorInfo")
    @Expose
    var errorInfo: String? = null

    @SerializedName("result")
    @Expose
    var result: BuddyListResult? = null

    @SerializedName("user")
    @Expose
    var user: UserId? = null

    /**
     * A session id that has a fraction or lies outside the Long range makes Gson's parse fail
     * instead of being rounded.
     */
    @SerializedName("userSessionId")
    @Expose
    var userSessionId: Long? = null
}
