/*
 * Pairs a numeric contact id with a new name for that contact, in a Gson model tagged
 * HeaderUserID, HeaderUserSession and HeaderWsSession.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@HeaderUserID
@HeaderUserSession
@HeaderWsSession
@Wrapper(value = "renameContactRequest")
class RenameContactRequest : Serializable {

    /**
     * A boxed Long, so an unset id is null rather than zero.
     */
    @SerializedName("idOfContactToRename")
    @Expose
    var idOfContactToRename: Long? = null

    @SerializedName("newNameOfContact")
    @Expose
    var newNameOfContact: String? = null
}
