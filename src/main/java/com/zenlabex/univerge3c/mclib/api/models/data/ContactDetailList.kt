/*
 * Wraps the JSON array under the key "detail" as ContactDetail objects; if that key is absent, the
 * list stays null rather than empty.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("ContactDetailList")
data class ContactDetailList(
	@Expose @SerializedName("detail") var detail: List<ContactDetail>? = null
) : Serializable
