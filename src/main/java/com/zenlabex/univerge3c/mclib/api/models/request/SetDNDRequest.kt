package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import java.io.Serializable

/**
 * Unlike SetUserDNDRequest, this class carries no header annotation. It identifies the user by
 * address and terminal rather than by user name.
 */
@Wrapper(value = "setDNDRequest")
public class SetDNDRequest : Serializable {
    /**
     * address of the requesting user
     */
    @Expose
    @SerializedName("address")
    public var address: Address? = null

    /**
     * The dnd status to set
     */
    @Expose
    @SerializedName("dndEnabled")
    public var dndEnabled: Boolean? = null

    /**
     * terminal of the requesting user
     */
    @Expose
    @SerializedName("terminal")
    public var terminal: Address? = null
}
