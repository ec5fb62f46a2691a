/*
 * Names the medium of a contact detail, such as email or telephone, spelled the same in JSON and
 * value.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class ContactEntryType(val value: String) {
	@SerializedName("Email") Email("Email"),
	@SerializedName("Telephone") Telephone("Telephone"),
	@SerializedName("IM") IM("IM"),
	@SerializedName("SpeedDialCode") SpeedDialCode("SpeedDialCode");
}
