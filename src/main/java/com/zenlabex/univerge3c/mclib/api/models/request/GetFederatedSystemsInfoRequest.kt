/*
 * Field-free body class for the getFederatedSystemsInfoRequest wrapper; Gson writes it as an empty
 * object, so only its HeaderSession, HeaderUserID and HeaderUserSession annotations set it apart.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper

import java.io.Serializable

@HeaderSession
@HeaderUserID
@HeaderUserSession
@Wrapper(value = "getFederatedSystemsInfoRequest")
class GetFederatedSystemsInfoRequest: Serializable {
}
