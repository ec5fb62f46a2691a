package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

/**
 * Call Supervision Mode
 */
enum class CallSupervisionMode(val value: String)
{

    /**
     * Call Supervision Mode is Monitor
     */
    @SerializedName("Monitor")
    Monitor("Monitor"),

    /**
     * Call Supervision Mode is Barge
     */
    @SerializedName("Barge")
    Barge("Barge")
}
