/*
 * Names the slot a contact detail belongs to; each @SerializedName equals its value, so the JSON
 * text and value agree.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class ContactEntryCategory(val value: String) {
	@SerializedName("Office") Office("Office"),
	@SerializedName("Alternate1") Alternate1("Alternate1"),
	@SerializedName("Mobile") Mobile("Mobile"),
	@SerializedName("Home") Home("Home"),
	@SerializedName("Alternate2") Alternate2("Alternate2");
}
