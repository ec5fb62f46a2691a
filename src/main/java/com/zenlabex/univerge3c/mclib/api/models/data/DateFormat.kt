/*
 * Gives the order of day, month and year, each spelled identically in JSON and value.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class DateFormat(val value: String) {
	@SerializedName("DMY") DMY("DMY"),
	@SerializedName("YMD") YMD("YMD"),
	@SerializedName("MDY") MDY("MDY");
}
