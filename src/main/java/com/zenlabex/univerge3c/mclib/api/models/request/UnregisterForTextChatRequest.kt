/*
 * Carries the single Address to unregister from text chat, written by Gson under the key
 * "address", with the @Wrapper tag "unregisterForTextChatRequest" and a @HeaderSession mark.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address

import java.io.Serializable

@Wrapper("unregisterForTextChatRequest")
@HeaderSession
class UnregisterForTextChatRequest : Serializable {
    @SerializedName("address")
    @Expose
    var address: Address? = null
}
