/*
 * Models a connection-creation event holding a stream id and terminal address, read and written by
 * Gson under the keys below; every property defaults to null.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import java.io.Serializable

@Wrapper("createConnectionEvent")
class CreateConnectionEvent : Serializable {
    @SerializedName("streamId")
    @Expose
    var streamId: String? = null

    @SerializedName("terminal")
    @Expose
    var terminal: Address? = null
}
