/*
 * Holds a user status reply as a UserResult, a UserStatus and an info string. Gson maps each from
 * its own key, and a field stays null when the reply leaves that key out.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserResult
import com.zenlabex.univerge3c.mclib.api.models.data.UserStatus
import java.io.Serializable

/**
 * UserStatus response.
 *
 */
@Wrapper("userStatusResponse")
class UserStatusResponse: Serializable {

    @SerializedName("result")
    @Expose
    var result: UserResult? = null

    @SerializedName("status")
    @Expose
    var status: UserStatus? = null

    /**
     * A free-text string, separate from result, that the reply may omit.
     */
    @SerializedName("info")
    @Expose
    var info: String? = null

}
