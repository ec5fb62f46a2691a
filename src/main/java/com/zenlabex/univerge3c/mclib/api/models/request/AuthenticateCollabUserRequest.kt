/*
 * Gson-mapped request body that holds a single password string and is tagged with HeaderSession
 * and HeaderUserID.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@HeaderSession
@HeaderUserID
@Wrapper("authenticateCollabUserRequest")
class AuthenticateCollabUserRequest : Serializable {

    /**
     * Nothing transforms the value in this class; Gson writes it into the JSON exactly as set.
     */
    @SerializedName("password")
    @Expose
    var password: String? = null

}
