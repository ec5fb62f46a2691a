/*
 * Defines the three sort conditions as constants Gson writes and reads as their @SerializedName
 * strings, which getValue also returns.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

/**
 * Sort condition
 */
enum class Sort(private val value: String) {
    @SerializedName("Number")
    Number("Number"),
    @SerializedName("FullName")
    FullName("FullName"),
    @SerializedName("LastName")
    LastName("LastName");

    fun getValue(): String = value
}
