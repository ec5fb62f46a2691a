/*
 * Has no body fields, so the request is only its startMonitoringIMServerStatusRequest wrapper name
 * and the HeaderWsSession, HeaderUserSession and HeaderUserID annotations.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("startMonitoringIMServerStatusRequest")
@HeaderWsSession
@HeaderUserSession
@HeaderUserID
class StartMonitoringIMServerStatusRequest : Serializable {
}
