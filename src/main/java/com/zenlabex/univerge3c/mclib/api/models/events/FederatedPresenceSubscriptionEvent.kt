/*
 * Carries one federated presence subscription event as a Gson-mapped Serializable bean. Its
 * properties start null and stay null for missing keys.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.SubscribeType
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@Wrapper("federatedPresenceSubscriptionEvent")
class FederatedPresenceSubscriptionEvent : Serializable {
    @Expose
    @SerializedName("subscribeId")
    var subscribeId: String? = null

    @Expose
    @SerializedName("subscribeMessage")
    var subscribeMessage: String? = null

    @Expose
    @SerializedName("subscribeType")
    var subscribeType: SubscribeType? = null

    @Expose
    @SerializedName("user")
    var user: UserId? = null

    /**
     * This is a boxed Long, so an absent session id reads as null instead of 0. The other event
     * classes here use the same type for this key.
     */
    @Expose
    @SerializedName("userSessionId")
    var userSessionId: Long? = null
}
