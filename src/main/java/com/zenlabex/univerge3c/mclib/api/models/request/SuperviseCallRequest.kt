/*
 * Holds the fields of a call supervision request as mutable properties that stay null until the
 * caller sets them, and Gson writes each under the JSON key given in its @SerializedName. The
 * class is tagged "superviseCallRequest" by @Wrapper and marked @HeaderSession.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.CallSupervisionMode
import com.zenlabex.univerge3c.mclib.api.models.data.UserId

import java.io.Serializable

@Wrapper("superviseCallRequest")
@HeaderSession
class SuperviseCallRequest : Serializable {
    @SerializedName("address")
    @Expose
    var address: Address? = null

    /**
     * The call is referred to by a plain Int identifier, not by an object.
     */
    @SerializedName("call")
    @Expose
    var call: Int? = null

    @SerializedName("mode")
    @Expose
    var mode: CallSupervisionMode? = null

    @SerializedName("requestingUser")
    @Expose
    var requestingUser: UserId? = null

    @SerializedName("terminal")
    @Expose
    var terminal: Address? = null

}
