package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

/**
 * Call state action source
 */
enum class CallStateActionSource(val value: String)
{

    /**
     * CallState action sourc is Unknown
     */
    @SerializedName("Unknown")
    Unknown("Unknown"),

    /**
     * Call state action source is WebService
     */
    @SerializedName("WebService")
    WebService("WebService"),


    /**
     * Call state action source is Handset
     */
    @SerializedName("Handset")
    Handset("Handset"),

    /**
     * Callstate action source is CTIApplication
     */
    @SerializedName("CTIApplication")
    CTIApplication("CTIApplication"),

    /**
     * Call state action source is MediaServer
     */
    @SerializedName("MediaServer")
    MediaServer("MediaServer"),

    /**
     * Call state action source is None
     */
    @SerializedName("None")
    None("None")
}
