/*
 * Describes retrieving a call from the retrieveFrom address to retrieveTo, as a Gson model tagged
 * HeaderSession. retrieveFromCallState holds an AllowedCallState and requestingUser holds a
 * UserId.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.AllowedCallState
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@HeaderSession
@Wrapper(value = "retrieveCallRequest")
class RetrieveCallRequest : Serializable {
    @SerializedName("retrieveFrom")
    @Expose
    var retrieveFrom: Address? = null

    @SerializedName("retrieveTo")
    @Expose
    var retrieveTo: Address? = null

    @SerializedName("retrieveFromCallState")
    @Expose
    var retrieveFromCallState: AllowedCallState? = null

    @SerializedName("requestingUser")
    @Expose
    var requestingUser: UserId? = null

    /**
     * Named callId here, while RecordCallRequest sends its call number under the key call. Both
     * are boxed Int, so null is distinct from zero.
     */
    @SerializedName("callId")
    @Expose
    var callId: Int? = null

}
