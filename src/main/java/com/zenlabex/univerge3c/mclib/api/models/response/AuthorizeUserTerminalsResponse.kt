/*
 * Wraps the one result of authorizing user terminals, filled by Gson from its serialized key and
 * null if that key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.AuthorizeUserTerminalsResult
import java.io.Serializable

@Wrapper("authorizeUserTerminalsResponse")
class AuthorizeUserTerminalsResponse : Serializable {
    @SerializedName("result")
    @Expose
    var result: AuthorizeUserTerminalsResult? = null
}
