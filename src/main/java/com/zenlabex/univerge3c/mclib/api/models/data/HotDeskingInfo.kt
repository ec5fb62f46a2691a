/*
 * Pairs two address entries read by Gson. Either entry stays null when its key is absent, and
 * Java-serializing a non-null entry needs AddressEntry to be Serializable too.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper

import java.io.Serializable

@Wrapper("HotDeskingInfo")
data class HotDeskingInfo(
    @Expose
    @SerializedName("userPreferredAddressEntry")
    var userPreferredAddressEntry: AddressEntry? = null,

    @Expose
    @SerializedName("hotDeskingAddressEntry")
    var hotDeskingAddressEntry: AddressEntry? = null
) :
    Serializable
