/*
 * Lists address kinds that Gson reads and writes by each constant's SerializedName string, which
 * matches both its name and its value property.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class AddressType(
val value: String
)
{
    @SerializedName("Extension")
    Extension("Extension"),
    @SerializedName("PSTN")
    PSTN("PSTN"),
    /**
     * AddressTypeUnknown is an ordinary constant matched only by that exact string; Gson turns any
     * unrecognized string into null, not into this constant.
     */
    @SerializedName("AddressTypeUnknown")
    AddressTypeUnknown("AddressTypeUnknown"),
    @SerializedName("Sip")
    Sip("Sip"),
    @SerializedName("SphericallVM")
    SphericallVM("SphericallVM"),
    @SerializedName("Conference")
    Conference("Conference"),
    @SerializedName("TieLine")
    TieLine("TieLine")
}
