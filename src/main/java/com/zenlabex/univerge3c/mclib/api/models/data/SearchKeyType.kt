package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

/**
 * Types of user entered keyword.
 */
enum class SearchKeyType(private val value: String) {
    /** broadcast group user search */
    @SerializedName("Numeric")
    Numeric("Numeric"),
    /** SMP search */
    @SerializedName("SystemUserAddress")
    SystemUserAddress("SystemUserAddress"),
    /** All */
    @SerializedName("Both")
    Both("Both"),
    /** feature name,feature ID,license key,setting ID,setting name key word */
    @SerializedName("TypeString")
    TypeString("TypeString");

    /**
     * Returns the constructor string, which equals the Gson wire name; keep both the same when
     * editing a constant.
     */
    fun getValue(): String = value
}
