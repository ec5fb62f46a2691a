/*
 * Request model with one nullable Long, pCLId, written to JSON under the key pCLId; the class is
 * tagged with HeaderUserID, HeaderWsSession and the Wrapper name getPclUsersRequest.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@HeaderUserID
@HeaderWsSession
@Wrapper("getPclUsersRequest")
class GetPclUsersRequest : Serializable {
    @Expose
    @SerializedName("pCLId")
    var pCLId: Long? = null
}
