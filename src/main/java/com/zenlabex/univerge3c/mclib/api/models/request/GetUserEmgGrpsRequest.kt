/*
 * Request model with no fields; only its HeaderUserID, HeaderWsSession and Wrapper annotations set
 * it apart, and Gson writes it as an empty object.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@HeaderUserID
@HeaderWsSession
@Wrapper("getUserEmgGrpsRequest")
class GetUserEmgGrpsRequest : Serializable {
}
