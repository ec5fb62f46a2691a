/*
 * Request model holding one nullable Address, tagged with HeaderUserID, HeaderWsSession and the
 * Wrapper name getVoiceMailCountRequest.
 */
package com.zenlabex.univerge3c.mclib.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderUserID
import com.zenlabex.univerge3c.mclib.api.annotation.HeaderWsSession
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import com.zenlabex.univerge3c.mclib.api.models.data.Address
import java.io.Serializable

@HeaderUserID
@HeaderWsSession
@Wrapper("getVoiceMailCountRequest")
class GetVoiceMailCountRequest : Serializable {
	/**
	 * The JSON key is Address with a capital A, unlike the lowercase address key in the other
	 * Address requests here; Gson matches keys case-sensitively.
	 */
	@Expose
	@SerializedName("Address")
	var address: Address? = null
}
