/*
 * Holds the two address entries of a hot desking operation as a Gson-mapped Serializable bean. The
 * event carries no user or session id, and either entry is null when its key is missing.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.AddressEntry
import java.io.Serializable

@Wrapper("hotDeskingOperationEvent")
class HotDeskingOperationEvent : Serializable {
    @Expose
    @SerializedName("hotDeskingAddressEntry")
    var hotDeskingAddressEntry: AddressEntry? = null

    @Expose
    @SerializedName("userPreferredAddressEntry")
    var userPreferredAddressEntry: AddressEntry? = null
}
