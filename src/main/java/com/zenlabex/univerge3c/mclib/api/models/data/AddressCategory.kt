/*
 * Enumerates address categories sent as JSON strings; each constant's @SerializedName and value
 * hold the same text as its name, so renaming a constant in Kotlin leaves the wire form unchanged
 * as long as the annotation stays.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

/**
 * Gson's enum adapter turns a JSON string that matches no annotation here into null rather than
 * failing, so a field of this type may be null even when its key was present.
 */
enum class AddressCategory(val value:String){
	@SerializedName("Operator")
	Operator("Operator"),
	@SerializedName("SametimeScheduled")
	SametimeScheduled("SametimeScheduled"),
	@SerializedName("ThirdPartyPBX")
	ThirdPartyPBX("ThirdPartyPBX"),
	@SerializedName("SametimeAdHoc")
	SametimeAdHoc("SametimeAdHoc"),
	@SerializedName("Personal")
	Personal("Personal"),
	@SerializedName("ConferenceBridge")
	ConferenceBridge("ConferenceBridge"),
	@SerializedName("ParkZone")
	ParkZone("ParkZone"),
	@SerializedName("PSTNGateway")
	PSTNGateway("PSTNGateway"),
	@SerializedName("NativeVoiceApplication")
	NativeVoiceApplication("NativeVoiceApplication"),
	@SerializedName("Mobile")
	Mobile("Mobile"),
	@SerializedName("PagingGroup")
	PagingGroup("PagingGroup"),
	@SerializedName("Sametime")
	Sametime("Sametime"),
	@SerializedName("WorkGroup")
	WorkGroup("WorkGroup"),
	@SerializedName("Department")
	Department("Department"),
	@SerializedName("Unknown")
	Unknown("Unknown"),
	@SerializedName("MediaServerApplication")
	MediaServerApplication("MediaServerApplication"),
	@SerializedName("VoiceMail")
	VoiceMail("VoiceMail"),
	@SerializedName("ConferenceRoom")
	ConferenceRoom("ConferenceRoom"),
	@SerializedName("AutoAttendant")
	AutoAttendant("AutoAttendant"),
	@SerializedName("PagingDevice")
	PagingDevice("PagingDevice"),
	@SerializedName("EmergencyService")
	EmergencyService("EmergencyService"),
	@SerializedName("Other")
	Other("Other")
}
