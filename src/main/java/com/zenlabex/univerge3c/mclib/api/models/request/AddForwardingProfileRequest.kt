/*
 * Gson-mapped request body that pairs a ForwardingProfile with an owning Address, a terminal
 * Address and a validation flag. Properties left unset stay null, and Gson's default settings
 * leave null fields out of the JSON.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.ForwardingProfile
import java.io.Serializable

@HeaderSession
@Wrapper("addForwardingProfileRequest")
class AddForwardingProfileRequest : Serializable {

    @SerializedName("address")
    @Expose
    var address: Address? = null

    @SerializedName("forwardingProfile")
    @Expose
    var forwardingProfile: ForwardingProfile? = null

    @SerializedName("terminal")
    @Expose
    var terminal: Address? = null

    /**
     * This is a boxed Boolean, so it has three states: true, false, or null. Under default Gson
     * settings, null means the key is not sent at all.
     */
    @SerializedName("validateDestinationAddresses")
    @Expose
    var validateDestinationAddresses: Boolean? = null

}
