/*
 * Decoded reply to closing a user session. Gson sets the result, the user and the session id from
 * their same-named JSON keys, and any key absent from the reply leaves its field null.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import com.zenlabex.univerge3c.mclib.api.models.data.UserSessionResult
import java.io.Serializable

@Wrapper("closeUserSessionResponse")
class CloseUserSessionResponse : Serializable {

    @SerializedName("result")
    @Expose
    var result: UserSessionResult? = null
    @SerializedName("user")
    @Expose
    var user: UserId? = null
    @SerializedName("userSessionId")
    @Expose
    var userSessionId: Long? = null

}
