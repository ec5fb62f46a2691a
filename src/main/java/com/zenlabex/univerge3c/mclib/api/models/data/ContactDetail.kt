/*
 * Holds one contact entry as a Gson-mapped data class: category and type from this package's
 * enums, the contact string, a name, an id, a prefix flag and raw extended attributes. Every field
 * defaults to null, so any missing JSON key stays null.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenlabex.univerge3c.mclib.api.annotation.Wrapper
import java.io.Serializable

@Wrapper("ContactDetail")
data class ContactDetail(
	@Expose @SerializedName("contactCategory")
	var contactCategory: ContactEntryCategory? = null,

	@Expose @SerializedName("contactData")
	var contactData: String? = null,

	@Expose @SerializedName("contactDetailName")
	var contactDetailName: String? = null,

	@Expose @SerializedName("contactType")
	var contactType: ContactEntryType? = null,

	@Expose @SerializedName("contactDetailId")
	var contactDetailId: Long? = null,

	@Expose @SerializedName("requirePrefix")
	var requirePrefix: Boolean? = null,

	@Expose @SerializedName("extendedAttributes")
	var extendedAttributes: String? = null
) : Serializable
