/*
 * Declares no properties, so Gson writes an instance as an empty object, and only its @Wrapper tag
 * and header marks set it apart.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.zenlabex.univerge3c.mclib.api.annotation.HeaderSession
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper

import java.io.Serializable

@Wrapper("userConfigRequest")
@HeaderUserID
@HeaderSession
class UserConfigRequest: Serializable {

}
