/*
 * Two-state server status read from JSON; under Gson, any other string becomes null.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class IMServerStatus(val value: String) {
    @SerializedName("ServerDown")
    ServerDown("ServerDown"),

    @SerializedName("ServerUp")
    ServerUp("ServerUp");
}
