/*
 * Holds a lost call control notice for a terminal as a Gson-mapped Serializable bean, with the
 * call, connection, workgroups and available call control services. Each property is null when its
 * key is missing.
 */
package com.zenlabex.univerge3c.mclib.api.models.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.CallControlServiceType
import com.zenlabex.univerge3c.mclib.api.models.data.StringList
import java.io.Serializable

@Wrapper("lostCallControlEvent")
class LostCallControlEvent : Serializable {
    @Expose
    @SerializedName("availableCallControlServices")
    var availableCallControlServices: CallControlServiceType? = null

    /**
     * callId is an Int while connId is a Long, so Gson throws on a callId number outside the Int
     * range.
     */
    @Expose
    @SerializedName("callId")
    var callId: Int? = null

    @Expose
    @SerializedName("connId")
    var connId: Long? = null

    @Expose
    @SerializedName("terminal")
    var terminal: Address? = null

    @Expose
    @SerializedName("workgroups")
    var workgroups: StringList? = null
}
