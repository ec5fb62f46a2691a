/*
 * The constants are lowercase so that their names, @SerializedName strings and value all match the
 * JSON text exactly.
 */
package com.zenlabex.univerge3c.mclib.api.models.data

import com.google.gson.annotations.SerializedName

enum class SIPTransportProtocol(val value: String) {
    @SerializedName("tcp")
    tcp("tcp"),

    @SerializedName("udp")
    udp("udp"),

    @SerializedName("tls")
    tls("tls")
}
