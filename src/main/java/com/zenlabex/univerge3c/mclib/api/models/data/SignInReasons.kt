/*
 * Gives the two sign-in reasons as Gson-mapped constants whose getValue text matches each
 * @SerializedName string.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

/**
 * sign in reason
 */
enum class SignInReasons(private val value: String) {
    @SerializedName("NetworkReconnect")
    NetworkReconnect("NetworkReconnect"),
    @SerializedName("Normal")
    Normal("Normal");

    fun getValue(): String = value
}
