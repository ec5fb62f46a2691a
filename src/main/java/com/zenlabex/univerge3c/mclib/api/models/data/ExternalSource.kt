/*
 * Names the sources an external contact can come from; each constant maps to an identical JSON
 * string, and Gson yields null for unknown strings.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class ExternalSource constructor(val value: String) {

    @SerializedName("Exchange") Exchange("Exchange"),
    @SerializedName("GlobalAddressList") GlobalAddressList("GlobalAddressList"),
    @SerializedName("SystemCentralDirectory") SystemCentralDirectory("SystemCentralDirectory"),
    @SerializedName("MetaDirectory") MetaDirectory("MetaDirectory");
}
