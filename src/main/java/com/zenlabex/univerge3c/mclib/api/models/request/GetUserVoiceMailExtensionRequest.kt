/*
 * Request model whose requestedUser is a UserId object, unlike the string requestedUser in
 * GetUserDetailsRequest, so the two fields take different types; tagged with HeaderWsSession and
 * its Wrapper name.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.UserId
import java.io.Serializable

@HeaderWsSession
@Wrapper("getUserVoiceMailExtensionRequest")
class GetUserVoiceMailExtensionRequest: Serializable {
	@Expose
	@SerializedName("requestedUser")
	var requestedUser: UserId? = null
}
