/*
 * Sets the do-not-disturb flag for a user identified by the userName string. Unlike SetDNDRequest,
 * it names the user directly rather than by Address and terminal, and it carries only the
 * HeaderWsSession annotation.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@HeaderWsSession
@Wrapper(value = "setUserDNDRequest")
public class SetUserDNDRequest : Serializable {
    /**
     * The dnd status to set
     */
    @Expose
    @SerializedName("dndEnabled")
    public var dndEnabled: Boolean? = null

    /**
     * username of the requesting user
     */
    @Expose
    @SerializedName("userName")
    public var userName: String? = null
}
