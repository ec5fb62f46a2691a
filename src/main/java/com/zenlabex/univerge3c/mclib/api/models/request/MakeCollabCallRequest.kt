/*
 * Models the collaboration-call request body as a Gson object carrying terminal, requesting user,
 * a meeting ID and user PIN as strings, and an Int timeout.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

/**
 * 共創電話発信要求
 */
@Wrapper("makeCollabCallRequest")
@HeaderSession
class MakeCollabCallRequest : Serializable {

    @SerializedName("terminal")
    @Expose
    var terminal: Address? = null

    @SerializedName("requestingUser")
    @Expose
    var requestingUser: UserId? = null

    @SerializedName("meetingID")
    @Expose
    var meetingID: String? = null

    @SerializedName("userPin")
    @Expose
    var userPin: String? = null

    @SerializedName("timeout")
    @Expose
    var timeout: Int? = null

}
