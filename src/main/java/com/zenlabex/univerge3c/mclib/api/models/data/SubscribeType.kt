/*
 * Two subscription actions, and Gson writes each constant as the same string that its value
 * property holds.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class SubscribeType(val value: String) {
    @SerializedName("Subscribe") Subscribe("Subscribe"),
    @SerializedName("UnSubscribe") UnSubscribe("UnSubscribe")
}
