/*
 * Holds DTMFKey values sent under the JSON key "DTMFKey", in order; a missing key leaves the list
 * null.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("DTMFKeyList")
data class DTMFKeyList(
	@Expose @SerializedName("DTMFKey") var DTMFKey: List<DTMFKey>? = null
) : Serializable
