/*
 * Holds one address group change delivered as an event: the changed group and the configuration
 * operation applied to it. Gson fills both nullable fields from the JSON keys named in
 * SerializedName and leaves a field null when its key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.AddressGroup
import com.zenlabex.univerge3c.mclib.api.models.data.ConfigObjectOperation
import java.io.Serializable

@Wrapper("addressGroupChangedEvent")
class AddressGroupChangedEvent : Serializable {
    @SerializedName("addressGroup")
    @Expose
    var addressGroup: AddressGroup? = null
        get() = field
        set(_value) {
            field = _value
        }

    @SerializedName("configObjectOperation")
    @Expose
    var configObjectOperation: ConfigObjectOperation? = null
        get() = field
        set(_value) {
            field = _value
        }
}
