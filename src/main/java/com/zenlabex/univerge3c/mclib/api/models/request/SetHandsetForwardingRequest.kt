/*
 * Carries the settings for a handset forwarding change as a Gson-mapped bean, whose fields all
 * start null and are set by the caller before the object is sent.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.HandsetForwardingType
import java.io.Serializable

@Wrapper(value = "setHandsetForwardingRequest")
public class SetHandsetForwardingRequest : Serializable {
    @Expose
    @SerializedName("exclusive")
    public var exclusive: Boolean? = null

    @Expose
    @SerializedName("fwdToAddress")
    public var fwdToAddress: Address? = null

    /**
     * Typed as HandsetForwardingType rather than a string, so the JSON value comes from how Gson
     * maps that type.
     */
    @Expose
    @SerializedName("handsetForwardingType")
    public var handsetForwardingType: HandsetForwardingType? = null

    @Expose
    @SerializedName("terminal")
    public var terminal: Address? = null
}
