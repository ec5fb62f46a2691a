/*
 * Handset forwarding kinds. The JSON must use these exact spellings, so "WhenBusy" with a capital
 * B matches nothing and reads as null.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class HandsetForwardingType(val value: String) {
    @SerializedName("Immediate")
    Immediate("Immediate"),
    @SerializedName("Whenbusy")
    Whenbusy("Whenbusy"),
    @SerializedName("After30seconds")
    After30seconds("After30seconds"),
    @SerializedName("Clear")
    Clear("Clear")
}
