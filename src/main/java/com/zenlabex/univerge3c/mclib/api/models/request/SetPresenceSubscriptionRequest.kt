/*
 * Builds the body of a presence subscription change: a requesting user, a target user and the
 * presenceRights flag. Gson writes each field under its SerializedName key.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.FederatedId
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@HeaderSession
@HeaderUserSession
@Wrapper(value = "setPresenceSubscriptionRequest")
public class SetPresenceSubscriptionRequest : Serializable {
    @Expose
    @SerializedName("presenceRights")
    public var presenceRights: Boolean? = null

    @Expose
    @SerializedName("requestingUser")
    public var requestingUser: UserId? = null

    /**
     * The target is a FederatedId while the requester is a UserId, so the two sides of the
     * subscription use different identifier types.
     */
    @Expose
    @SerializedName("targetUser")
    public var targetUser: FederatedId? = null
}
