/*
 * Request model for getZoneDetailsRequest holding a nullable Long zoneId under the same JSON key,
 * tagged with HeaderUserID, HeaderUserSession and HeaderWsSession.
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
@Wrapper("getZoneDetailsRequest")
class GetZoneDetailsRequest : Serializable {
    /**
     * Long? keeps a zero id distinct from an unset one.
     */
    @Expose
    @SerializedName("zoneId")
    var zoneId: Long? = null
}
