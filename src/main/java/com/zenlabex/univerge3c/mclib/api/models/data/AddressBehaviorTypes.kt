/*
 * Lists address behaviour types; Gson reads and writes each constant by its @SerializedName, and
 * value repeats that same string for code that needs the text.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class AddressBehaviorTypes(val value:String){
	@SerializedName("Group")
	Group("Group"),
	@SerializedName("EmergencyGroup")
	EmergencyGroup("EmergencyGroup"),
	@SerializedName("RoundRobinGroup")
	RoundRobinGroup("RoundRobinGroup"),
	@SerializedName("TrunkGroup")
	TrunkGroup("TrunkGroup"),
	@SerializedName("Singleton")
	Singleton("Singleton"),
	@SerializedName("LinearGroup")
	LinearGroup("LinearGroup"),
}
