/*
 * Carries one address as a zone id, a type string and a value, each mapped to its JSON key by
 * @SerializedName and left null when that key is absent.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("Address")
data class Address(
	@Expose
	@SerializedName("zoneId")
	var zoneId : Long? =null
	,@Expose
	@SerializedName("type")
	var type : String? =null
	,@Expose
	@SerializedName("value")
	var value : String? =null
	):Serializable
