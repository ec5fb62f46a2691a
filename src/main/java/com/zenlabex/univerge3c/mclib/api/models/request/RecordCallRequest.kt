/*
 * Carries a call recording request as a Gson model tagged HeaderSession, with every field nullable
 * and set after construction.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@HeaderSession
@Wrapper(value = "recordCallRequest")
class RecordCallRequest : Serializable {

    @SerializedName("terminal")
    @Expose
    var terminal: Address? = null

    @SerializedName("requestingUser")
    @Expose
    var requestingUser: UserId? = null

    /**
     * A boxed Boolean, so null is distinct from false; under Gson's default settings a null value
     * is left out of the JSON.
     */
    @SerializedName("record")
    @Expose
    var record: Boolean? = null

    @SerializedName("call")
    @Expose
    var call: Int? = null
}
